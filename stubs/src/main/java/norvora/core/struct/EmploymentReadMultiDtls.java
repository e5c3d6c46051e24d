// Stand-in for the host platform: an employment found by participant.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class EmploymentReadMultiDtls extends Struct {

  public long employmentID;

  public long employerConcernRoleID;

  public String employerName = "";
}
