// Stand-in for the host platform: a case search key.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseSearchKey extends Struct {

  public long caseID;
}
