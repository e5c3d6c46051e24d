// Stand-in for the host platform: the key of a search of working hours by employment.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class EmploymentWorkingHourReadmultiKey extends Struct {

  public long employmentID;
}
