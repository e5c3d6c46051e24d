// Stand-in for the host platform: the working hours of an employment.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class EmploymentWorkingHourRMDetails extends Struct {

  public String recordStatus = "";

  public int noHoursWorked;
}
