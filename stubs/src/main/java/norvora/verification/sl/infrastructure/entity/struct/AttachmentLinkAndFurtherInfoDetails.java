// Stand-in for the host platform: an attachment and its description.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class AttachmentLinkAndFurtherInfoDetails extends Struct {

  public long attachmentID;

  public String description = "";
}
