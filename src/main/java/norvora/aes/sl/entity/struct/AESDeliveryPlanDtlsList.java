package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * A list of delivery plan details.
 */
public class AESDeliveryPlanDtlsList extends Struct {

  public StructList<AESDeliveryPlanDtls> dtls = new StructList<>(AESDeliveryPlanDtls.class);
}
