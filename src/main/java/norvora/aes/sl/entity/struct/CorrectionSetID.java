package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * An evidence correction set.
 */
public class CorrectionSetID extends Struct {

  public String correctionSetID = "";
}
