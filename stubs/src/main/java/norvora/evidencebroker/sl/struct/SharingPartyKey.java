// Stand-in for the host platform: the key of a sharing party.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SharingPartyKey extends Struct {

  public long sharingPartyID;

  public String sharingPartyCaseType = "";
}
