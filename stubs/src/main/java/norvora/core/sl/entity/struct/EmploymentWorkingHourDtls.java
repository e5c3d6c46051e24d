// Stand-in for the host platform: a row of the EmploymentWorkingHour table.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class EmploymentWorkingHourDtls extends Struct {

  public long employmentWorkingHourID;

  public long employmentID;

  public int noHoursWorked;

  public String recordStatus = "";
}
