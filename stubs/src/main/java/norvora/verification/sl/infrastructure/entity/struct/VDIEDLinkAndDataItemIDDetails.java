// Stand-in for the host platform: a VDIEDLink's ID and data item.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VDIEDLinkAndDataItemIDDetails extends Struct {

  public long vdIEDLinkID;

  public long verifiableDataItemID;
}
