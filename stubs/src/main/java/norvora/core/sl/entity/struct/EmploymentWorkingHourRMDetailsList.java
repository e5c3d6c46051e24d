// Stand-in for the host platform: a list of working hours.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EmploymentWorkingHourRMDetailsList extends Struct {

  public StructList<EmploymentWorkingHourRMDetails> dtls = new StructList<>(EmploymentWorkingHourRMDetails.class);
}
