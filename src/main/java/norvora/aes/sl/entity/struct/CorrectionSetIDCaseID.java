package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * An evidence correction set on a case.
 */
public class CorrectionSetIDCaseID extends Struct {

  public String correctionSetID = "";

  public long caseID = 0L;
}
