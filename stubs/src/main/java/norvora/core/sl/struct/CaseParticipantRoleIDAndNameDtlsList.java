// Stand-in for the host platform: a list of case participant roles and their participants.
package norvora.core.sl.struct;

import norvora.core.sl.entity.struct.CaseParticipantRoleNameDetailsList;
import norvora.util.type.struct.Struct;

public class CaseParticipantRoleIDAndNameDtlsList extends Struct {

  public CaseParticipantRoleNameDetailsList dtls = new CaseParticipantRoleNameDetailsList();
}
