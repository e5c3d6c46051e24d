// Stand-in for the host platform: a succession and two descriptor statuses.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class SuccessionIDAndStatusCodes extends Struct {

  public long successionID;

  public String statusCode1 = "";

  public String statusCode2 = "";
}
