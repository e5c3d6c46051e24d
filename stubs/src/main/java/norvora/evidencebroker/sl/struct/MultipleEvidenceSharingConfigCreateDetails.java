// Stand-in for the host platform: one configuration for each of several evidence types.
package norvora.evidencebroker.sl.struct;

import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.util.type.struct.Struct;

public class MultipleEvidenceSharingConfigCreateDetails extends Struct {

  public EvidenceBrokerConfigDtls sharingConfigDetails = new EvidenceBrokerConfigDtls();

  public MultipleEvidenceDetails multipleEvidenceDetails = new MultipleEvidenceDetails();
}
