// Stand-in for the host platform: the verification attachment link entity.
package norvora.verification.sl.infrastructure.entity.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentLinkDtls;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentSummaryDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationItemProvidedKey;

public interface VerificationAttachmentLink {

  /** Generates verificationAttachmentLinkID and writes it back into the details. */
  void insert(VerificationAttachmentLinkDtls details) throws AppException, InformationalException;

  VerificationAttachmentSummaryDetailsList searchAttachmentByVerificationItemProvided(
    VerificationItemProvidedKey key) throws AppException, InformationalException;
}
