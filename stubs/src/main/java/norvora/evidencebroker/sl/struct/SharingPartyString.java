// Stand-in for the host platform: a sharing party named by its text.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SharingPartyString extends Struct {

  public String sharingPartyString = "";
}
