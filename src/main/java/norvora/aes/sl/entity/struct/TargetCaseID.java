package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * The target case of a delivery plan.
 */
public class TargetCaseID extends Struct {

  public long targetCaseID = 0L;
}
