// Stand-in for the host platform: a product delivery key.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ProductDeliveryTabKey extends Struct {

  public long caseID;
}
