// Stand-in for the host platform: a verification item utilization's ID.
package norvora.verification.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationItemUtilizationIDMandatoryDetails extends Struct {

  public long verificationItemUtilizationID;
}
