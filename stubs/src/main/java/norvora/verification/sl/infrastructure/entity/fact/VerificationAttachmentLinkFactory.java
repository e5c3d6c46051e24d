// Stand-in for the host platform: makes the verification attachment link entity.
package norvora.verification.sl.infrastructure.entity.fact;

import norvora.verification.sl.infrastructure.entity.intf.VerificationAttachmentLink;

public final class VerificationAttachmentLinkFactory {

  private VerificationAttachmentLinkFactory() {
  }

  public static VerificationAttachmentLink newInstance() {
    return new norvora.verification.sl.infrastructure.entity.impl.VerificationAttachmentLink();
  }
}
