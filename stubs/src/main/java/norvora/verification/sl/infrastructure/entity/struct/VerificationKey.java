// Stand-in for the host platform: the key of a verification.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationKey extends Struct {

  public long verificationID;
}
