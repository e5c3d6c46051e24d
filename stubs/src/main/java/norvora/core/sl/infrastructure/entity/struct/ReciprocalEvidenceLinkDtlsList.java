// Stand-in for the host platform: a list of reciprocal evidence link rows.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class ReciprocalEvidenceLinkDtlsList extends Struct {

  public StructList<ReciprocalEvidenceLinkDtls> dtls = new StructList<>(ReciprocalEvidenceLinkDtls.class);
}
