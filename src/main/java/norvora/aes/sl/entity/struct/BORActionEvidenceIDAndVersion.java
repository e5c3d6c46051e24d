package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * The business object resolution result of a delivery plan with its version number.
 */
public class BORActionEvidenceIDAndVersion extends Struct {

  public String borAction = "";

  public long borEvidenceID = 0L;

  public int versionNo = 0;
}
