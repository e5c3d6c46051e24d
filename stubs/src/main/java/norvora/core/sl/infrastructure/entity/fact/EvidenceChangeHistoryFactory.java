// Stand-in for the host platform: makes the evidence change history entity.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.core.sl.infrastructure.entity.intf.EvidenceChangeHistory;

public final class EvidenceChangeHistoryFactory {

  private EvidenceChangeHistoryFactory() {
  }

  public static EvidenceChangeHistory newInstance() {
    return new norvora.core.sl.infrastructure.entity.impl.EvidenceChangeHistory();
  }
}
