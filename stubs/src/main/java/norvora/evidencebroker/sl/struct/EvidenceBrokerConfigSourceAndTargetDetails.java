// Stand-in for the host platform: the sharing parties chosen as source and target.
package norvora.evidencebroker.sl.struct;

import norvora.evidencebroker.sl.entity.struct.SharingPartyDtls;
import norvora.util.type.struct.Struct;

public class EvidenceBrokerConfigSourceAndTargetDetails extends Struct {

  public SharingPartyDtls sourceDetails = new SharingPartyDtls();

  public SharingPartyDtls targetDetails = new SharingPartyDtls();
}
