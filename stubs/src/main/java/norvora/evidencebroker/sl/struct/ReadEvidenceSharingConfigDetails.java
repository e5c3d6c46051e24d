// Stand-in for the host platform: a stored configuration and its party names.
package norvora.evidencebroker.sl.struct;

import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.util.type.struct.Struct;

public class ReadEvidenceSharingConfigDetails extends Struct {

  public EvidenceBrokerConfigDtls sharingConfigDetails = new EvidenceBrokerConfigDtls();

  public SourceAndTargetNameDetails partyNames = new SourceAndTargetNameDetails();
}
