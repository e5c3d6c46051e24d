// Stand-in for the host platform: a case reference.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseReference extends Struct {

  public String caseReference = "";
}
