// Stand-in for the host platform: an attachment pending review for a verification.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class OutstandingVerificationAttachmentLinkDetails extends Struct {

  public long attachmentID;

  public String description = "";

  public long verificationID;
}
