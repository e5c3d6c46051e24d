// Stand-in for the host platform: a case key.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseKey extends Struct {

  public long caseID;
}
