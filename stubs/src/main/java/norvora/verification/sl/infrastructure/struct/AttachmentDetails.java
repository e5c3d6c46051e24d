// Stand-in for the host platform: an attachment.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class AttachmentDetails extends Struct {

  public long attachmentID;
}
