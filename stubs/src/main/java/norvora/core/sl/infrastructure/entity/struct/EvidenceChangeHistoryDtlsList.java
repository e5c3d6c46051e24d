// Stand-in for the host platform: a list of evidence change history rows.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceChangeHistoryDtlsList extends Struct {

  public StructList<EvidenceChangeHistoryDtls> dtls = new StructList<>(EvidenceChangeHistoryDtls.class);
}
