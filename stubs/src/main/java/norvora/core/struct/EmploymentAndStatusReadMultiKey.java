// Stand-in for the host platform: the key of a search of a participant's employments.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class EmploymentAndStatusReadMultiKey extends Struct {

  public long concernRoleID;

  public String status = "";
}
