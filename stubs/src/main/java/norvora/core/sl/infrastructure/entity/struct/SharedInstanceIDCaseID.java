// Stand-in for the host platform: a shared instance on a case.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class SharedInstanceIDCaseID extends Struct {

  public long caseID;

  public long sharedInstanceID;
}
