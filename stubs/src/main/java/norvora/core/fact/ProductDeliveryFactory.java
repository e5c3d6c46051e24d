// Stand-in for the host platform: makes the product delivery entity.
package norvora.core.fact;

public final class ProductDeliveryFactory {

  private ProductDeliveryFactory() {
  }

  public static norvora.core.intf.ProductDelivery newInstance() {
    return new norvora.core.impl.ProductDelivery();
  }
}
