// Stand-in for the host platform: a list of VDIEDLink IDs and data items.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class VDIEDLinkAndDataItemIDDetailsList extends Struct {

  public StructList<VDIEDLinkAndDataItemIDDetails> dtls = new StructList<>(VDIEDLinkAndDataItemIDDetails.class);
}
