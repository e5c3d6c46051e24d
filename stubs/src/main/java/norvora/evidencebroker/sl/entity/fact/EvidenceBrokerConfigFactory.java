// Stand-in for the host platform: makes the evidence broker configuration entity.
package norvora.evidencebroker.sl.entity.fact;

import norvora.evidencebroker.sl.entity.intf.EvidenceBrokerConfig;

public final class EvidenceBrokerConfigFactory {

  private EvidenceBrokerConfigFactory() {
  }

  public static EvidenceBrokerConfig newInstance() {
    return new norvora.evidencebroker.sl.entity.impl.EvidenceBrokerConfig();
  }
}
