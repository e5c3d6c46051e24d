// Stand-in for the host platform: the parents of an evidence record.
package norvora.core.sl.infrastructure.struct;

import norvora.core.sl.infrastructure.entity.struct.ParentKeyList;
import norvora.util.type.struct.Struct;

public class ParentList extends Struct {

  public ParentKeyList list = new ParentKeyList();
}
