// Stand-in for the host platform: a row of the SharedVERItemProvided table: an item provided on a source evidence, waiting to be shared to a target evidence descriptor.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class SharedVERItemProvidedDtls extends Struct {

  public long sharedVERItemProvidedID;

  public long sourceVDIEDLinkID;

  public long targetEvidenceDescriptorID;

  public long verificationItemProvidedID;

  public long verificationItemUtilizationID;

  public String recordStatus = "";

  public String shareVerificationsOption = "";
}
