// Stand-in for the host platform: the employment working hour entity.
package norvora.core.sl.entity.intf;

import norvora.core.sl.entity.struct.EmploymentWorkingHourRMDetailsList;
import norvora.core.sl.entity.struct.EmploymentWorkingHourReadmultiKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.ENTITY)
public interface EmploymentWorkingHour {

  EmploymentWorkingHourRMDetailsList searchByEmploymentID(EmploymentWorkingHourReadmultiKey key)
    throws AppException, InformationalException;
}
