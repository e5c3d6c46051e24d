// Stand-in for the host platform: a list of evidence descriptor rows.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceDescriptorDtlsList extends Struct {

  public StructList<EvidenceDescriptorDtls> dtls = new StructList<>(EvidenceDescriptorDtls.class);
}
