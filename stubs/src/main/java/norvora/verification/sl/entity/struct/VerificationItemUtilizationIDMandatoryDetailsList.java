// Stand-in for the host platform: a list of verification item utilization IDs.
package norvora.verification.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class VerificationItemUtilizationIDMandatoryDetailsList extends Struct {

  public StructList<VerificationItemUtilizationIDMandatoryDetails> dtls = new StructList<>(VerificationItemUtilizationIDMandatoryDetails.class);
}
