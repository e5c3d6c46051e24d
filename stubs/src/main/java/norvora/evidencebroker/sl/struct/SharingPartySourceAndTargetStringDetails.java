// Stand-in for the host platform: source and target sharing parties as text.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SharingPartySourceAndTargetStringDetails extends Struct {

  public SharingPartyString sourceParty = new SharingPartyString();

  public SharingPartyString targetParty = new SharingPartyString();
}
