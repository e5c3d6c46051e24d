package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * A target case with an evidence type.
 */
public class TargetCaseIDEvidenceType extends Struct {

  public long targetCaseID = 0L;

  public String evidenceType = "";
}
