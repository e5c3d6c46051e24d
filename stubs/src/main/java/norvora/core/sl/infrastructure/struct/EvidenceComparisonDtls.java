// Stand-in for the host platform: the attributes of an evidence record, for comparison.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceComparisonDtls extends Struct {

  public StructList<EvidenceAttributeDtls> details = new StructList<>(EvidenceAttributeDtls.class);
}
