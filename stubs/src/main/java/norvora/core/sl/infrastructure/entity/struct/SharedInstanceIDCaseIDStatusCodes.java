// Stand-in for the host platform: a shared instance on a case and a descriptor status.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class SharedInstanceIDCaseIDStatusCodes extends Struct {

  public long caseID;

  public long sharedInstanceID;

  public String statusCode1 = "";
}
