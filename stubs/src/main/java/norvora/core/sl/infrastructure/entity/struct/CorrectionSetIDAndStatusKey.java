// Stand-in for the host platform: a correction set and a descriptor status.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class CorrectionSetIDAndStatusKey extends Struct {

  public String correctionSetID = "";

  public String statusCode = "";
}
