// Stand-in for the host platform: a case's integrated case type.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class IntegratedCaseType extends Struct {

  public String integratedCaseType = "";
}
