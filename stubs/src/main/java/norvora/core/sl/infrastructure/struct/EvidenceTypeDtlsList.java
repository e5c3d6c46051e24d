// Stand-in for the host platform: a list of evidence types.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EvidenceTypeDtlsList extends Struct {

  public StructList<EvidenceTypeDtls> dtls = new StructList<>(EvidenceTypeDtls.class);
}
