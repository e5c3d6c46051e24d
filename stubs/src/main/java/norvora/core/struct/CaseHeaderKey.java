// Stand-in for the host platform: the key of the CaseHeader table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseHeaderKey extends Struct {

  public long caseID;
}
