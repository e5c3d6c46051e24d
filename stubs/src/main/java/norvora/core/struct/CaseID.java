// Stand-in for the host platform: a case ID.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseID extends Struct {

  public long caseID;
}
