package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Details of a delivery plan: one row of the AESDeliveryPlan table.
 */
public class AESDeliveryPlanDtls extends Struct {

  public long deliveryPlanID = 0L;

  public long shareItemID = 0L;

  public String borAction = "";

  public long borEvidenceID = 0L;

  public String targetSystem = "";

  public long targetCaseID = 0L;

  public long configShareCaseID = 0L;

  public String evidenceType = "";

  public String status = "";

  public int versionNo = 0;
}
