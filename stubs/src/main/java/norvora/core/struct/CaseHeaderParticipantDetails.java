// Stand-in for the host platform: a case found by a participant's role on it.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseHeaderParticipantDetails extends Struct {

  public long caseID;

  public String caseReference = "";

  public String caseTypeCode = "";

  public String statusCode = "";
}
