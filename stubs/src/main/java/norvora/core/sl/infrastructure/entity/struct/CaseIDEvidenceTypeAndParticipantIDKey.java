// Stand-in for the host platform: a case, evidence type and participant to search evidence descriptors by.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseIDEvidenceTypeAndParticipantIDKey extends Struct {

  public long caseID;

  public String evidenceType = "";

  public long participantID;
}
