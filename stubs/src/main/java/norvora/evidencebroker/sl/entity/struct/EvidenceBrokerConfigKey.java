// Stand-in for the host platform: the key of an evidence broker configuration.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceBrokerConfigKey extends Struct {

  public long evidenceBrokerConfigID;
}
