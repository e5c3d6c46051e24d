// Stand-in for the host platform: a key of verifications by evidence descriptor and linked case.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class ReadByEvdDescriptionIDCaseIDKey extends Struct {

  public long evidenceDescriptorID;

  public long verificationLinkedID;
}
