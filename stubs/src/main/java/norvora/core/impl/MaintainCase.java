// Stand-in for the host platform: the case maintenance service, over the case header and product delivery entities.
package norvora.core.impl;

import norvora.codetable.PRODUCTNAME;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ProductDeliveryFactory;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.CaseReferenceProductNameConcernRoleName;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.ProductDeliveryTabKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.type.CodeTable;

public class MaintainCase implements norvora.core.intf.MaintainCase {

  /** The product name is the PRODUCTNAME description; "" for a case that is no product delivery. */
  @Override
  public CaseReferenceProductNameConcernRoleName readCaseReferenceConcernRoleNameProductNameByCaseID(
    CaseIDKey key) throws AppException, InformationalException {
    CaseReferenceProductNameConcernRoleName result = new CaseReferenceProductNameConcernRoleName();
    CaseSearchKey caseSearchKey = new CaseSearchKey();
    caseSearchKey.caseID = key.caseID;
    result.caseReference =
      CaseHeaderFactory.newInstance().readCaseReferenceByCaseID(caseSearchKey).caseReference;
    ProductDeliveryTabKey productDeliveryTabKey = new ProductDeliveryTabKey();
    productDeliveryTabKey.caseID = key.caseID;
    try {
      result.productName = CodeTable.getOneItem(PRODUCTNAME.TABLENAME, ProductDeliveryFactory
        .newInstance().readProductDeliveryTabDetails(productDeliveryTabKey).productName);
    } catch (RecordNotFoundException e) {
      result.productName = "";
    }
    return result;
  }
}
