// Stand-in for the host platform: a row of the verification table: the verification of a VDIEDLink on a case.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationDtls extends Struct {

  public long verificationID;

  public long VDIEDLinkID;

  public long verificationLinkedID;

  public String verificationLinkedType = "";
}
