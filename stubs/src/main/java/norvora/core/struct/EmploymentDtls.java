// Stand-in for the host platform: a row of the Employment table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class EmploymentDtls extends Struct {

  public long employmentID;

  public long concernRoleID;

  public long employerConcernRoleID;

  public String employerName = "";

  public String recordStatus = "";
}
