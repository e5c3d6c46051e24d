package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Key of the AESDeliveryPlan table.
 */
public class AESDeliveryPlanKey extends Struct {

  public long deliveryPlanID = 0L;
}
