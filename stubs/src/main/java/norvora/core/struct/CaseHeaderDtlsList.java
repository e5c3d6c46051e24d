// Stand-in for the host platform: a list of case header rows.
package norvora.core.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class CaseHeaderDtlsList extends Struct {

  public StructList<CaseHeaderDtls> dtls = new StructList<>(CaseHeaderDtls.class);
}
