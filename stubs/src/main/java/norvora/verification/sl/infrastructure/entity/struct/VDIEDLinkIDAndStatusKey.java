// Stand-in for the host platform: a VDIEDLink and record status key.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VDIEDLinkIDAndStatusKey extends Struct {

  public long VDIEDLinkID;

  public String recordStatus = "";
}
