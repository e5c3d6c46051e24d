// Stand-in for the host platform: a list of evidence record keys.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class RelatedIDAndEvidenceTypeKeyList extends Struct {

  public StructList<RelatedIDAndEvidenceTypeKey> dtls = new StructList<>(RelatedIDAndEvidenceTypeKey.class);
}
