package norvora.aes.sl.deliveryplan.impl;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.Implementable;

import java.util.List;

/**
 * Interface that to be implemented in order to filter the DeliveryPlans
 * generated.
 * <p>
 * List of the Delivery Plans generated will be send as argument, and the
 * implementation should return the list of the Delivery Plans not to be
 * calculated, based on the logic implemented.
 */
@Implementable
@AccessLevel(AccessLevelType.EXTERNAL)
public interface AESDeliveryPlanFilter {

  /**
   * Filter the list of the delivery plans and return the list of the delivery
   * plans that not to be calculated.
   *
   * @param deliveryPlans A list of delivery plans that needs to be filtered.
   * @return List of delivery plans not to be calculated.
   */
  public List<AESDeliveryPlanDtls>
    filter(List<AESDeliveryPlanDtls> deliveryPlans)
      throws AppException, InformationalException;

}
