// Stand-in for the host platform: the key of a verification item provided.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class VerificationItemProvidedKey extends Struct {

  public long verificationItemProvidedID;
}
