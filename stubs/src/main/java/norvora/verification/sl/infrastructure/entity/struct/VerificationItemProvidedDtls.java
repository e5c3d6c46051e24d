// Stand-in for the host platform: a row of the verification item provided table: an item provided for a VDIEDLink.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationItemProvidedDtls extends Struct {

  public long verificationItemProvidedID;

  public long VDIEDLinkID;

  public long verificationItemUtilizationID;

  public String recordStatus = "";
}
