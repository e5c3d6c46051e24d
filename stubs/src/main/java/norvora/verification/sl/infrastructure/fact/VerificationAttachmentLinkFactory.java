// Stand-in for the host platform: makes the verification attachment link service.
package norvora.verification.sl.infrastructure.fact;

import norvora.verification.sl.infrastructure.intf.VerificationAttachmentLink;

public final class VerificationAttachmentLinkFactory {

  private VerificationAttachmentLinkFactory() {
  }

  public static VerificationAttachmentLink newInstance() {
    return new norvora.verification.sl.infrastructure.impl.VerificationAttachmentLink();
  }
}
