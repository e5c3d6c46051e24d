// Stand-in for the host platform: the key of a verification attachment link.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ReadVerificationAttachmentLinkKey extends Struct {

  public long verificationAttachmentLinkID;
}
