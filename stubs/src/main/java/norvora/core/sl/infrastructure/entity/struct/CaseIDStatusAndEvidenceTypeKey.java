// Stand-in for the host platform: a case, evidence type and status to search evidence descriptors by.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseIDStatusAndEvidenceTypeKey extends Struct {

  public long caseID;

  public String evidenceType = "";

  public String statusCode = "";
}
