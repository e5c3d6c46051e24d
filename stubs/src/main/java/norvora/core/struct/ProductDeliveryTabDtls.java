// Stand-in for the host platform: a product delivery's product name.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ProductDeliveryTabDtls extends Struct {

  public String productName = "";
}
