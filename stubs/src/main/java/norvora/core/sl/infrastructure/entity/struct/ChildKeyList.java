// Stand-in for the host platform: a list of child evidence keys.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class ChildKeyList extends Struct {

  public StructList<ChildKey> dtls = new StructList<>(ChildKey.class);
}
