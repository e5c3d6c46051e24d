// Stand-in for the host platform: a sharing party's name.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SharingPartyDetails extends Struct {

  public String partyName = "";
}
