// Stand-in for the host platform: a case participant role ID.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseParticipantRoleIDDetails extends Struct {

  public long caseParticipantRoleID;
}
