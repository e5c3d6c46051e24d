// Stand-in for the host platform: a row of the ProductDelivery table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ProductDeliveryDtls extends Struct {

  public long caseID;

  public long productID;

  public String productName = "";
}
