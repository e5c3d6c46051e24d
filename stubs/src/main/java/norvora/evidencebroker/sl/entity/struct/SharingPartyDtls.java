// Stand-in for the host platform: a row of the sharing party table.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class SharingPartyDtls extends Struct {

  public long sharingPartyID;

  public String sharingPartyCaseType = "";

  public String partyName = "";
}
