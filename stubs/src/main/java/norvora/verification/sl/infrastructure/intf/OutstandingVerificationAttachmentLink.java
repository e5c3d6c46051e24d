// Stand-in for the host platform: the service of attachments pending review for verifications.
package norvora.verification.sl.infrastructure.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.entity.struct.AttachmentLinkAndFurtherInfoDetailsList;
import norvora.verification.sl.infrastructure.entity.struct.VerificationKey;
import norvora.verification.sl.infrastructure.struct.OutstandingVerificationAttachmentLinkDetails;

public interface OutstandingVerificationAttachmentLink {

  AttachmentLinkAndFurtherInfoDetailsList listAttachmentsPendingReviewForVerification(
    VerificationKey key) throws AppException, InformationalException;

  void createOutstandingVerificationAttachmentLink(
    OutstandingVerificationAttachmentLinkDetails details)
    throws AppException, InformationalException;
}
