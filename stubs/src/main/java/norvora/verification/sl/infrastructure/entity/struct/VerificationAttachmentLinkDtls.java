// Stand-in for the host platform: a row of the verification attachment link table: an attachment of an item provided.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationAttachmentLinkDtls extends Struct {

  public long verificationAttachmentLinkID;

  public long verificationItemProvidedID;

  public long attachmentID;

  public String description = "";

  public String recordStatus = "";
}
