// Stand-in for the host platform: a list of cases found by a participant's role on them.
package norvora.core.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class CaseHeaderParticipantDetailsList extends Struct {

  public StructList<CaseHeaderParticipantDetails> dtls = new StructList<>(CaseHeaderParticipantDetails.class);
}
