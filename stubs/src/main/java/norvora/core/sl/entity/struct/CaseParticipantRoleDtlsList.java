// Stand-in for the host platform: a list of case participant roles.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class CaseParticipantRoleDtlsList extends Struct {

  public StructList<CaseParticipantRoleDtls> dtls = new StructList<>(CaseParticipantRoleDtls.class);
}
