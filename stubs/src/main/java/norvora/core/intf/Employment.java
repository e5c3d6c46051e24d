// Stand-in for the host platform: the employment entity.
package norvora.core.intf;

import norvora.core.struct.EmploymentAndStatusReadMultiKey;
import norvora.core.struct.EmploymentDtls;
import norvora.core.struct.EmploymentKey;
import norvora.core.struct.EmploymentReadMultiDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

@BizInterface(BizInterfaceType.ENTITY)
public interface Employment {

  EmploymentDtls read(NotFoundIndicator notFoundIndicator, EmploymentKey key)
    throws AppException, InformationalException;

  EmploymentReadMultiDtlsList searchActiveEmploymentsByConcernRole(
    EmploymentAndStatusReadMultiKey key) throws AppException, InformationalException;
}
