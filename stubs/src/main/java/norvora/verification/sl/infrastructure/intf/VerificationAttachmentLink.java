// Stand-in for the host platform: the verification attachment link service.
package norvora.verification.sl.infrastructure.intf;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.verification.sl.infrastructure.struct.CreateVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.ReadVerificationAttachmentLinkDetails;
import norvora.verification.sl.infrastructure.struct.ReadVerificationAttachmentLinkKey;

public interface VerificationAttachmentLink {

  ReadVerificationAttachmentLinkDetails readVerificationAttachmentLink(
    ReadVerificationAttachmentLinkKey key) throws AppException, InformationalException;

  /** Creates a new attachment from the attachment details, and a link to it. */
  void createVerificationAttachmentLink(CreateVerificationAttachmentLinkDetails details)
    throws AppException, InformationalException;
}
