// Stand-in for the host platform: a case, evidence type and two descriptor statuses to search by.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceTypeCaseIDStatusesKey extends Struct {

  public long caseID;

  public String evidenceType = "";

  public String statusCode1 = "";

  public String statusCode2 = "";
}
