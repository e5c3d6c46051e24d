// Stand-in for the host platform: a sharing party.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class SharingPartyDetails extends Struct {

  public long sharingPartyID;
}
