// Stand-in for the host platform: a correction set ID.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class CorrectionSetIDDetails extends Struct {

  public String correctionSetID = "";
}
