// Stand-in for the host platform: the case header facade, over the case header entity.
package norvora.core.facade.impl;

import norvora.core.facade.struct.CaseIDDetails;
import norvora.core.facade.struct.CaseReferenceDetails;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.struct.CaseSearchKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class CaseHeader implements norvora.core.facade.intf.CaseHeader {

  @Override
  public CaseReferenceDetails readCaseReferenceByCaseID(CaseIDDetails key)
    throws AppException, InformationalException {
    CaseSearchKey caseSearchKey = new CaseSearchKey();
    caseSearchKey.caseID = key.caseID;
    CaseReferenceDetails result = new CaseReferenceDetails();
    result.dtls.assign(CaseHeaderFactory.newInstance().readCaseReferenceByCaseID(caseSearchKey));
    return result;
  }
}
