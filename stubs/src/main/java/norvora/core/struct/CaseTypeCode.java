// Stand-in for the host platform: a case's type code.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseTypeCode extends Struct {

  public String caseTypeCode = "";
}
