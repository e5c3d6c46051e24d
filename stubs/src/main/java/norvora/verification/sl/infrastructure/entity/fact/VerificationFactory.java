// Stand-in for the host platform: makes the verification entity.
package norvora.verification.sl.infrastructure.entity.fact;

import norvora.verification.sl.infrastructure.entity.intf.Verification;

public final class VerificationFactory {

  private VerificationFactory() {
  }

  public static Verification newInstance() {
    return new norvora.verification.sl.infrastructure.entity.impl.Verification();
  }
}
