package norvora.aes.sl.delivery.impl;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Decorator for the {@link DeliveryPlanProcessable} interface.
 */
public abstract class DeliveryPlanProcessableDecorator implements
  DeliveryPlanProcessable {

  /**
   * May be null. In that case process does nothing.
   */
  private final DeliveryPlanProcessable deliveryPlanProcess;

  /**
   * Constructor for this class, to which subclasses pass the decorated
   * implementation.
   *
   * @param deliveryPlanProcess The decorated implementation of this interface.
   */
  public DeliveryPlanProcessableDecorator(
    DeliveryPlanProcessable deliveryPlanProcess) {

    this.deliveryPlanProcess = deliveryPlanProcess;
  }

  /** {@inheritDoc} */
  @Override
  public void process(AESShareItemDtls aesShareItem,
    AESDeliveryPlanDtls aesDeliveryPlan) throws AppException,
    InformationalException {

    // With no wrapped processor the call is a no-op rather than a NullPointerException, so
    // subclasses may decorate nothing.
    if (null != deliveryPlanProcess) {
      deliveryPlanProcess.process(aesShareItem, aesDeliveryPlan);
    }
  }
}
