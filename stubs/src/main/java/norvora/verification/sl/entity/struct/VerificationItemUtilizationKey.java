// Stand-in for the host platform: the key of a verification item utilization.
package norvora.verification.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationItemUtilizationKey extends Struct {

  public long verificationItemUtilizationID;
}
