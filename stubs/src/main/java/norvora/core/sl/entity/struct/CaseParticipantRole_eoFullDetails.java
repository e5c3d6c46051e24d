// Stand-in for the host platform: a case member.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseParticipantRole_eoFullDetails extends Struct {

  public long participantRoleID;
}
