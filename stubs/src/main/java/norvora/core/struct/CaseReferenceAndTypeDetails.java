// Stand-in for the host platform: a case's reference and type.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseReferenceAndTypeDetails extends Struct {

  public String caseReference = "";

  public String caseTypeCode = "";
}
