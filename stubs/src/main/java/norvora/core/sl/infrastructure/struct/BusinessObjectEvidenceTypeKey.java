// Stand-in for the host platform: a case and evidence type whose business objects are listed.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class BusinessObjectEvidenceTypeKey extends Struct {

  public long caseID;

  public String evidenceType = "";
}
