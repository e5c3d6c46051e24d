// Stand-in for the host platform: the evidence facade, over the evidence controller; applying changes gives no warnings.
package norvora.core.facade.infrastructure.impl;

import norvora.core.facade.infrastructure.struct.ApplyChangesReturnDtls;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.struct.ApplyWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.ECWIPChangeDetails;
import norvora.core.struct.CaseKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class Evidence implements norvora.core.facade.infrastructure.intf.Evidence {

  @Override
  public ECWIPChangeDetails listAllForApplyChanges1(CaseIDAndEvidenceTypeKey key)
    throws AppException, InformationalException {
    return EvidenceControllerFactory.newInstance().listAllForApplyChanges(key);
  }

  @Override
  public ApplyChangesReturnDtls applyChanges1(CaseKey caseKey, ApplyWIPChangeDetails details)
    throws AppException, InformationalException {
    EvidenceControllerFactory.newInstance().applyChanges(details);
    return new ApplyChangesReturnDtls();
  }
}
