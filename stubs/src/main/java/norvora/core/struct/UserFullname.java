// Stand-in for the host platform: a user's full name.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class UserFullname extends Struct {

  public String fullname = "";
}
