package norvora.aes.sl.deliveryplan.impl;

import com.google.inject.ImplementedBy;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * The public convenience API for Norvora calculation of delivery plan.<br>
 * <br>
 * NOTE : For ensuring that the calculation of delivery plan is invoked only
 * from patterns by explicitly changing the access level of this interface to
 * {@link AccessLevelType#EXTERNAL}, which can be incorporated as part of the
 * target implementations.
 */
@AccessLevel(AccessLevelType.INTERNAL)
@ImplementedBy(DeliveryPlanCalculator.class)
public interface DeliveryPlanCalculation {

  /**
   * Calculate the delivery plan.
   * 
   * @param key The share set key passed to identify the share set.
   */
  void calculate(AESShareSetKey key) throws AppException, InformationalException;

}
