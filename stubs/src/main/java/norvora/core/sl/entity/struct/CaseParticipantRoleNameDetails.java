// Stand-in for the host platform: a case participant role and its participant.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseParticipantRoleNameDetails extends Struct {

  public long caseParticipantRoleID;

  public long participantRoleID;
}
