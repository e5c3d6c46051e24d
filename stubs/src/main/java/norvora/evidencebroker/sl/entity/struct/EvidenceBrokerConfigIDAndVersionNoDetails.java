// Stand-in for the host platform: an evidence broker configuration's key and version.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceBrokerConfigIDAndVersionNoDetails extends Struct {

  public long evidenceBrokerConfigID;

  public int versionNo;
}
