// Stand-in for the host platform: a succession and a descriptor status.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class SuccessionIDAndStatus extends Struct {

  public long successionID;

  public String statusCode = "";
}
