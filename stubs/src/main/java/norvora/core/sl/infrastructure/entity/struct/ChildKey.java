// Stand-in for the host platform: the child side of an evidence relationship.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class ChildKey extends Struct {

  public long childID;

  public String childType = "";
}
