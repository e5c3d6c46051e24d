// Stand-in for the host platform: the key of the Users table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class UsersKey extends Struct {

  public String userName = "";
}
