// Stand-in for the host platform: makes the outstanding verification attachment link service.
package norvora.verification.sl.infrastructure.fact;

import norvora.verification.sl.infrastructure.intf.OutstandingVerificationAttachmentLink;

public final class OutstandingVerificationAttachmentLinkFactory {

  private OutstandingVerificationAttachmentLinkFactory() {
  }

  public static OutstandingVerificationAttachmentLink newInstance() {
    return new norvora.verification.sl.infrastructure.impl.OutstandingVerificationAttachmentLink();
  }
}
