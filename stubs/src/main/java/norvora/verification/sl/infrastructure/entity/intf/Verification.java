// Stand-in for the host platform: the verification entity.
package norvora.verification.sl.infrastructure.entity.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.entity.struct.ReadByEvdDescriptionIDCaseIDKey;
import norvora.verification.sl.infrastructure.entity.struct.VerifiableDataItemName;
import norvora.verification.sl.infrastructure.entity.struct.VerificationDtlsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationKey;

public interface Verification {

  /** The verifications linked to the case whose VDIEDLink is on the evidence descriptor. */
  VerificationDtlsList searchAllVerificationsByCaseIDEvdDescID(ReadByEvdDescriptionIDCaseIDKey key)
    throws AppException, InformationalException;

  /** The name of the verifiable data item of the verification's VDIEDLink. */
  VerifiableDataItemName readNameByVerificationID(VerificationKey key)
    throws AppException, InformationalException;
}
