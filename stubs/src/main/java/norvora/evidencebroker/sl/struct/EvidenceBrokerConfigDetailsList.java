// Stand-in for the host platform: a list of configurations with display details.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceBrokerConfigDetailsList extends Struct {

  public StructList<EvidenceBrokerConfigDetails> details = new StructList<>(EvidenceBrokerConfigDetails.class);
}
