/*
 * Hands out AESDeliveryPlan entity objects typed by the interface, built from the impl class whose
 * preinsert adds validation and status defaulting.
 */
package norvora.aes.sl.entity.fact;

import norvora.aes.sl.entity.impl.AESDeliveryPlan;
import norvora.util.internal.ProcessFactory;

public final class AESDeliveryPlanFactory extends AESDeliveryPlan {

  private AESDeliveryPlanFactory() {

  }

  public static norvora.aes.sl.entity.intf.AESDeliveryPlan newInstance() {

    norvora.aes.sl.entity.intf.AESDeliveryPlan temp = (norvora.aes.sl.entity.intf.AESDeliveryPlan) ProcessFactory.getInstance(norvora.aes.sl.entity.intf.AESDeliveryPlan.class);
    if (temp == null) {
      // Reached only when ProcessFactory.getInstance returned null for the interface.
      temp = (norvora.aes.sl.entity.intf.AESDeliveryPlan) ProcessFactory.useInstance(new AESDeliveryPlanFactory());
    }

    return temp;
  }
}
