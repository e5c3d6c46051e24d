package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * A target case with a delivery plan status.
 */
public class TargetCaseIDStatus extends Struct {

  public long targetCaseID = 0L;

  public String status = "";
}
