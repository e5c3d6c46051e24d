// Stand-in for the host platform: a case ID.
package norvora.core.facade.struct;

import norvora.util.type.struct.Struct;

public class CaseIDDetails extends Struct {

  public long caseID;
}
