// Stand-in for the host platform: a list of verifications.
package norvora.verification.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class VerificationDtlsList extends Struct {

  public StructList<VerificationDtls> dtls = new StructList<>(VerificationDtls.class);
}
