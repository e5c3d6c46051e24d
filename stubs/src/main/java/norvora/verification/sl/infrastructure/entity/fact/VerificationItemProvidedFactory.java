// Stand-in for the host platform: makes the verification item provided entity.
package norvora.verification.sl.infrastructure.entity.fact;

import norvora.verification.sl.infrastructure.entity.intf.VerificationItemProvided;

public final class VerificationItemProvidedFactory {

  private VerificationItemProvidedFactory() {
  }

  public static VerificationItemProvided newInstance() {
    return new norvora.verification.sl.infrastructure.entity.impl.VerificationItemProvided();
  }
}
