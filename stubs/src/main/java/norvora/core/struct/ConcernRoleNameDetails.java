// Stand-in for the host platform: a participant's name.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ConcernRoleNameDetails extends Struct {

  public String concernRoleName = "";
}
