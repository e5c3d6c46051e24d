// Stand-in for the host platform: the one implementation, for every case type, of the evidence broker reads: a case's sharing party ID is the productID of its ProductDelivery row.
package norvora.core.sl.impl;

import norvora.core.struct.CaseKey;
import norvora.core.struct.ProductDeliveryDtls;
import norvora.core.struct.ProductDeliveryTabKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class StandardCaseTypeEvidence implements CaseTypeEvidence {

  private static final DataAccess readProductDelivery$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(ProductDeliveryDtls.class, ProductDeliveryTabKey.class,
      DataAccess.kNoArg2Class, "read", "ProductDelivery", "read", false, null, false));

  /** Throws RecordNotFoundException when the case has no ProductDelivery row. */
  @Override
  public long readEvidenceBrokerSourceIDByCaseID(CaseKey key)
    throws AppException, InformationalException {
    ProductDeliveryTabKey productDeliveryKey = new ProductDeliveryTabKey();
    productDeliveryKey.caseID = key.caseID;
    return ((ProductDeliveryDtls) readProductDelivery$da.execute(null, productDeliveryKey, false))
      .productID;
  }
}
