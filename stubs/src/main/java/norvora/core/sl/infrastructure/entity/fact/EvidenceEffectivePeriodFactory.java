// Stand-in for the host platform: makes the evidence effective period entity.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.core.sl.infrastructure.entity.intf.EvidenceEffectivePeriod;

public final class EvidenceEffectivePeriodFactory {

  private EvidenceEffectivePeriodFactory() {
  }

  public static EvidenceEffectivePeriod newInstance() {
    return new norvora.core.sl.infrastructure.entity.impl.EvidenceEffectivePeriod();
  }
}
