// Stand-in for the host platform: the key of the CaseParticipantRole table.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseParticipantRoleKey extends Struct {

  public long caseParticipantRoleID;
}
