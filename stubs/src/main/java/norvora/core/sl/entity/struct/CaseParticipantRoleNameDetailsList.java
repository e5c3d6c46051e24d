// Stand-in for the host platform: a list of case participant roles and their participants.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class CaseParticipantRoleNameDetailsList extends Struct {

  public StructList<CaseParticipantRoleNameDetails> dtls = new StructList<>(CaseParticipantRoleNameDetails.class);
}
