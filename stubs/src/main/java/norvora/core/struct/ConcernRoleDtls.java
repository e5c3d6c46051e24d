// Stand-in for the host platform: a row of the ConcernRole table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ConcernRoleDtls extends Struct {

  public long concernRoleID;

  public String concernRoleType = "";

  public String concernRoleName = "";

  public String primaryAlternateID = "";

  public String statusCode = "";
}
