// Stand-in for the host platform: makes the verification service.
package norvora.verification.sl.infrastructure.fact;

import norvora.verification.sl.infrastructure.intf.Verification;

public final class VerificationFactory {

  private VerificationFactory() {
  }

  public static Verification newInstance() {
    return new norvora.verification.sl.infrastructure.impl.Verification();
  }
}
