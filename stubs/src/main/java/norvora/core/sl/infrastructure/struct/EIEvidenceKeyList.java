// Stand-in for the host platform: a list of evidence record keys.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EIEvidenceKeyList extends Struct {

  public StructList<EIEvidenceKey> dtls = new StructList<>(EIEvidenceKey.class);
}
