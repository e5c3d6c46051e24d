// Stand-in for the host platform: makes the evidence broker administration facade.
package norvora.evidencebroker.facade.fact;

import norvora.evidencebroker.facade.intf.EvidenceBrokerAdmin;

public final class EvidenceBrokerAdminFactory {

  private EvidenceBrokerAdminFactory() {
  }

  public static EvidenceBrokerAdmin newInstance() {
    return new norvora.evidencebroker.facade.impl.EvidenceBrokerAdmin();
  }
}
