// Stand-in for the host platform: the parent side of an evidence relationship.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class ParentKey extends Struct {

  public long parentID;

  public String parentType = "";
}
