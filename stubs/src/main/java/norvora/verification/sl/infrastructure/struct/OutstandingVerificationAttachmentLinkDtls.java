// Stand-in for the host platform: a row of the outstanding verification attachment link table: an attachment pending review for a verification.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class OutstandingVerificationAttachmentLinkDtls extends Struct {

  public long attachmentID;

  public String description = "";

  public long verificationID;
}
