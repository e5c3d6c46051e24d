// Stand-in for the host platform: a list of verification attachment links.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class VerificationAttachmentSummaryDetailsList extends Struct {

  public StructList<VerificationAttachmentSummaryDetails> dtls = new StructList<>(VerificationAttachmentSummaryDetails.class);
}
