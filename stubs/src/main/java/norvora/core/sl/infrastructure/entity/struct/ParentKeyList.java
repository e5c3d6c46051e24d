// Stand-in for the host platform: a list of parent evidence keys.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class ParentKeyList extends Struct {

  public StructList<ParentKey> dtls = new StructList<>(ParentKey.class);
}
