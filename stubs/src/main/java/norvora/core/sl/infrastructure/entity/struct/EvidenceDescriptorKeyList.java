// Stand-in for the host platform: a list of evidence descriptor keys.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceDescriptorKeyList extends Struct {

  public StructList<EvidenceDescriptorKey> dtls = new StructList<>(EvidenceDescriptorKey.class);
}
