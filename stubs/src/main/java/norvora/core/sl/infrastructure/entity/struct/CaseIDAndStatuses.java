// Stand-in for the host platform: a case and an evidence descriptor status to search by.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseIDAndStatuses extends Struct {

  public long caseID;

  public String statusCode1 = "";
}
