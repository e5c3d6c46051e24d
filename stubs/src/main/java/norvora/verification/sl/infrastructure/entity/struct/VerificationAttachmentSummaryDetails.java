// Stand-in for the host platform: a verification attachment link's ID and description.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationAttachmentSummaryDetails extends Struct {

  public long verificationAttachmentLinkID;

  public String description = "";
}
