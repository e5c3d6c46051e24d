package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * A target case with an evidence type and a delivery plan status.
 */
public class TargetCaseIDEvidenceTypeStatus extends Struct {

  public long targetCaseID = 0L;

  public String evidenceType = "";

  public String status = "";
}
