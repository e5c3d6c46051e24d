// Stand-in for the host platform: makes the evidence broker configuration service.
package norvora.evidencebroker.sl.fact;

import norvora.evidencebroker.sl.intf.EvidenceBrokerConfigAdmin;

public final class EvidenceBrokerConfigAdminFactory {

  private EvidenceBrokerConfigAdminFactory() {
  }

  public static EvidenceBrokerConfigAdmin newInstance() {
    return new norvora.evidencebroker.sl.impl.EvidenceBrokerConfigAdmin();
  }
}
