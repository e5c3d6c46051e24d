// Stand-in for the host platform: a list of verification items provided.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class VerificationItemProvidedDtlsList extends Struct {

  public StructList<VerificationItemProvidedDtls> dtls = new StructList<>(VerificationItemProvidedDtls.class);
}
