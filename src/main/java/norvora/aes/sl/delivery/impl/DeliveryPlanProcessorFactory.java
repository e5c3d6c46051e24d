package norvora.aes.sl.delivery.impl;

import com.google.inject.Inject;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.Map;

/**
 * Factory class to assist in pairing delivery plans with the relevant
 * delivery plan processor.
 *
 */
public class DeliveryPlanProcessorFactory {

  @Inject
  private Map<String, DeliveryPlanProcessable> deliveryPlanProcessorMap;

  /**
   * Returns the relevant delivery plan processor based on BOR action.
   *
   * @param shareItem The ShareItemDtls object.
   * @param deliveryPlan The DeliveryPlanDtls object.
   *
   * @return the DeliveryPlanProcessable registered for the delivery plan's
   * BOR action, or null if none is registered.
   *
   * @throws AppException if an application exception occurs while processing.
   * @throws InformationalException if an informational exception occurs processing.
   */
  public DeliveryPlanProcessable getProcessor(AESShareItemDtls shareItem,
    AESDeliveryPlanDtls deliveryPlan) throws AppException,
    InformationalException {

    // Keyed only by the plan's BOR action. An unregistered or null action returns null, which
    // callers treat as nothing to process.
    return deliveryPlanProcessorMap.get(deliveryPlan.borAction);
  }
}
