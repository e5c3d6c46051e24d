// Stand-in for the host platform: a case's reference and product name.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseReferenceProductNameConcernRoleName extends Struct {

  public String caseReference = "";

  public String productName = "";
}
