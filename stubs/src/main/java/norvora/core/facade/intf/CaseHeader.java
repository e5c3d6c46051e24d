// Stand-in for the host platform: the case header facade.
package norvora.core.facade.intf;

import norvora.core.facade.struct.CaseIDDetails;
import norvora.core.facade.struct.CaseReferenceDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.FACADE)
public interface CaseHeader {

  CaseReferenceDetails readCaseReferenceByCaseID(CaseIDDetails key)
    throws AppException, InformationalException;
}
