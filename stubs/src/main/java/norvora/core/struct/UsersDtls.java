// Stand-in for the host platform: a row of the Users table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class UsersDtls extends Struct {

  public String userName = "";

  public String fullname = "";

  public String userType = "";
}
