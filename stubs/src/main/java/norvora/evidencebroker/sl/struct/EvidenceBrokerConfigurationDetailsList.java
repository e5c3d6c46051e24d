// Stand-in for the host platform: configurations with display details.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class EvidenceBrokerConfigurationDetailsList extends Struct {

  public EvidenceBrokerConfigDetailsList dtls = new EvidenceBrokerConfigDetailsList();
}
