// Stand-in for the host platform: a list of evidence broker configuration rows.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceBrokerConfigDtlsList extends Struct {

  public StructList<EvidenceBrokerConfigDtls> dtls = new StructList<>(EvidenceBrokerConfigDtls.class);
}
