// Stand-in for the host platform: a list of sharing parties.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class SharingPartyDetailsList extends Struct {

  public StructList<SharingPartyDetails> listDetails = new StructList<>(SharingPartyDetails.class);
}
