// Stand-in for the host platform: a case key.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class CaseIDKey extends Struct {

  public long caseID;
}
