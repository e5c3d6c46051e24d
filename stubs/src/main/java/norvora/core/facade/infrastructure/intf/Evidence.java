// Stand-in for the host platform: the evidence facade (applying a case's evidence changes).
package norvora.core.facade.infrastructure.intf;

import norvora.core.facade.infrastructure.struct.ApplyChangesReturnDtls;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.ApplyWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.ECWIPChangeDetails;
import norvora.core.struct.CaseKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.FACADE)
public interface Evidence {

  ECWIPChangeDetails listAllForApplyChanges1(CaseIDAndEvidenceTypeKey key)
    throws AppException, InformationalException;

  ApplyChangesReturnDtls applyChanges1(CaseKey caseKey, ApplyWIPChangeDetails details)
    throws AppException, InformationalException;
}
