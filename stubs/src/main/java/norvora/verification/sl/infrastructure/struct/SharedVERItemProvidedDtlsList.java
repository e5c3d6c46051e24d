// Stand-in for the host platform: a list of shared verification items provided.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class SharedVERItemProvidedDtlsList extends Struct {

  public StructList<SharedVERItemProvidedDtls> dtls = new StructList<>(SharedVERItemProvidedDtls.class);
}
