package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * A delivery plan identifier.
 */
public class DeliveryPlanID extends Struct {

  public long deliveryPlanID = 0L;
}
