// Stand-in for the host platform: the product delivery entity.
package norvora.core.intf;

import norvora.core.struct.ProductDeliveryTabDtls;
import norvora.core.struct.ProductDeliveryTabKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.ENTITY)
public interface ProductDelivery {

  ProductDeliveryTabDtls readProductDeliveryTabDetails(ProductDeliveryTabKey key)
    throws AppException, InformationalException;
}
