// Stand-in for the host platform: the verification service.
package norvora.verification.sl.infrastructure.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkKey;

public interface Verification {

  void determineVerificationStatusForRemoveAndView(VDIEDLinkKey key)
    throws AppException, InformationalException;
}
