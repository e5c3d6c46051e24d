// Stand-in for the host platform: a case, participant and status to search evidence descriptors by.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseIDParticipantIDStatusCode extends Struct {

  public long caseID;

  public long participantID;

  public String statusCode = "";
}
