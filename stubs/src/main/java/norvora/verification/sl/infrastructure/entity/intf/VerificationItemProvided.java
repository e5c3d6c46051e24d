// Stand-in for the host platform: the verification item provided entity.
package norvora.verification.sl.infrastructure.entity.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkIDAndStatusKey;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedDtlsList;

public interface VerificationItemProvided {

  /** Generates verificationItemProvidedID and writes it back into the details. */
  void insert(VerificationItemProvidedDtls details) throws AppException, InformationalException;

  VerificationItemProvidedDtlsList searchByVDIEDLinkIDAndStatus(VDIEDLinkIDAndStatusKey key)
    throws AppException, InformationalException;
}
