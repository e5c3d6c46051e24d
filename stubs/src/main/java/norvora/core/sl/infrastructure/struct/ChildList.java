// Stand-in for the host platform: the children of an evidence record.
package norvora.core.sl.infrastructure.struct;

import norvora.core.sl.infrastructure.entity.struct.ChildKeyList;
import norvora.util.type.struct.Struct;

public class ChildList extends Struct {

  public ChildKeyList list = new ChildKeyList();
}
