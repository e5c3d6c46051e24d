package norvora.aes.sl.delivery.impl;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Interface for processing delivery plans.
 * It serves as the base interface from which the likes of
 * a decorator interface can thereafter implement.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public interface DeliveryPlanProcessable {

  /**
   * Processes a delivery plan.
   *
   * @param aesShareItem a reference pointing to the AESShareItem table
   * @param aesDeliveryPlan a reference pointing to the AESDeliveryPlan table
   *
   * @throws AppException if an application exception occurs while processing.
   * @throws InformationalException if an informational exception occurs processing.
   */
  void process(AESShareItemDtls aesShareItem, AESDeliveryPlanDtls aesDeliveryPlan)
    throws AppException, InformationalException;
}
