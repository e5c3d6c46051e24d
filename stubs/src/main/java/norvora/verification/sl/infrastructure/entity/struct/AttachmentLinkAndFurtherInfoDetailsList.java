// Stand-in for the host platform: a list of attachments.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class AttachmentLinkAndFurtherInfoDetailsList extends Struct {

  public StructList<AttachmentLinkAndFurtherInfoDetails> dtls = new StructList<>(AttachmentLinkAndFurtherInfoDetails.class);
}
