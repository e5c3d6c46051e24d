// Stand-in for the host platform: the warnings of evidence changes.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class ECWarningsDtlsList extends Struct {

  public StructList<ECWarningsDtls> dtls = new StructList<>(ECWarningsDtls.class);
}
