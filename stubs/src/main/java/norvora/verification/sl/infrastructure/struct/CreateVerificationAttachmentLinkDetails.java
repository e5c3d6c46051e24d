// Stand-in for the host platform: an attachment link to create, with its attachment.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.verification.sl.infrastructure.entity.struct.VerificationAttachmentLinkDtls;

public class CreateVerificationAttachmentLinkDetails extends Struct {

  public VerificationAttachmentLinkDtls createLinkDtls = new VerificationAttachmentLinkDtls();

  public AttachmentDetails createAttachmentDtls = new AttachmentDetails();
}
