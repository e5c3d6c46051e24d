// Stand-in for the host platform: a list of case participant role IDs.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class CaseParticipantRoleIDDetailsList extends Struct {

  public StructList<CaseParticipantRoleIDDetails> dtls = new StructList<>(CaseParticipantRoleIDDetails.class);
}
