// Stand-in for the host platform: a verification attachment link's attachment.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ReadVerificationAttachmentLinkDetails extends Struct {

  public AttachmentDetails readAttachmentDtls = new AttachmentDetails();
}
