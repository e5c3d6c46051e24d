// Stand-in for the host platform: a list of case members.
package norvora.core.sl.struct;

import norvora.core.sl.entity.struct.CaseParticipantRole_eoFullDetails;
import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class ViewCaseParticipantRoleDetailsList extends Struct {

  public StructList<CaseParticipantRole_eoFullDetails> dtls = new StructList<>(CaseParticipantRole_eoFullDetails.class);
}
