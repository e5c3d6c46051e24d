// Stand-in for the host platform: the cached reads of the case header entity.
package norvora.core.intf;

import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseTypeCode;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CachedCaseHeader {

  CaseHeaderDtls read(CaseHeaderKey key) throws AppException, InformationalException;

  CaseTypeCode readCaseTypeCode(CaseKey key) throws AppException, InformationalException;
}
