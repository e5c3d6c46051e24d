// Stand-in for the host platform: a sharing configuration with its source and target evidence types.
package norvora.evidencebroker.sl.struct;

import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.util.type.struct.Struct;

public class EvidenceBrokerConfigurationDetails extends Struct {

  public String sourceEvidenceTypeCode = "";

  public String targetEvidenceTypeCode = "";

  public EvidenceBrokerConfigDtls sharingConfigDetails = new EvidenceBrokerConfigDtls();
}
