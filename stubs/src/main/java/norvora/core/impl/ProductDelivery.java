// Stand-in for the host platform: the product delivery entity over the ProductDelivery table (caseID, productID, productName code).
package norvora.core.impl;

import norvora.core.struct.ProductDeliveryDtls;
import norvora.core.struct.ProductDeliveryTabDtls;
import norvora.core.struct.ProductDeliveryTabKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class ProductDelivery implements norvora.core.intf.ProductDelivery {

  static {
    HostDatabase.ensureTable("ProductDelivery", ProductDeliveryDtls.class);
  }

  private static final DataAccess readProductDeliveryTabDetails$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(ProductDeliveryTabDtls.class, ProductDeliveryTabKey.class,
      DataAccess.kNoArg2Class, "nsread", "ProductDelivery", "readProductDeliveryTabDetails",
      false, null, false));

  @Override
  public ProductDeliveryTabDtls readProductDeliveryTabDetails(ProductDeliveryTabKey key)
    throws AppException, InformationalException {
    return (ProductDeliveryTabDtls) readProductDeliveryTabDetails$da.execute(null, key, false);
  }
}
