// Stand-in for the host platform: the key of a read of a participant by reference.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ConcernRoleAlternateReadKey extends Struct {

  public String primaryAlternateID = "";

  public String statusCode = "";
}
