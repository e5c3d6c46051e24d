// Stand-in for the host platform: a list of work-in-progress evidence changes.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class ECWIPChangeDtlsList extends Struct {

  public StructList<ECWIPChangeDtls> dtls = new StructList<>(ECWIPChangeDtls.class);
}
