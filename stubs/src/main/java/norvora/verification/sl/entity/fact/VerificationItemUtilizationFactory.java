// Stand-in for the host platform: makes the verification item utilization entity.
package norvora.verification.sl.entity.fact;

import norvora.verification.sl.entity.intf.VerificationItemUtilization;

public final class VerificationItemUtilizationFactory {

  private VerificationItemUtilizationFactory() {
  }

  public static VerificationItemUtilization newInstance() {
    return new norvora.verification.sl.entity.impl.VerificationItemUtilization();
  }
}
