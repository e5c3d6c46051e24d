// Stand-in for the host platform: the key of a VDIEDLink.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VDIEDLinkKey extends Struct {

  public long VDIEDLinkID;
}
