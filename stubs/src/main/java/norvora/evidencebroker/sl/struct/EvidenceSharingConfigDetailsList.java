// Stand-in for the host platform: a list of configurations with descriptions.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceSharingConfigDetailsList extends Struct {

  public StructList<EvidenceSharingConfigDetails> dtls = new StructList<>(EvidenceSharingConfigDetails.class);
}
