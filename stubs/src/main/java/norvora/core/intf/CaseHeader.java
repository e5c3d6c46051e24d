// Stand-in for the host platform: the case header entity.
package norvora.core.intf;

import norvora.core.struct.ActiveCasesConcernRoleIDAndTypeKey;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseByRoleIDTypeCodesStartDateStatusKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseHeaderParticipantDetailsList;
import norvora.core.struct.CaseID;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReference;
import norvora.core.struct.CaseReferenceAndTypeDetails;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.CaseStartDate;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.IntegratedCaseType;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

@BizInterface(BizInterfaceType.ENTITY)
public interface CaseHeader {

  CaseHeaderDtls read(CaseHeaderKey key) throws AppException, InformationalException;

  CaseTypeCode readCaseTypeCode(CaseKey key) throws AppException, InformationalException;

  IntegratedCaseType readIntegratedCaseType(CaseKey key)
    throws AppException, InformationalException;

  CaseStartDate readStartDate(CaseHeaderKey key) throws AppException, InformationalException;

  CaseReference readCaseReferenceByCaseID(CaseSearchKey key)
    throws AppException, InformationalException;

  CaseReferenceAndTypeDetails readCaseReferenceAndTypeByCaseID(CaseKey key)
    throws AppException, InformationalException;

  CaseID readCaseIDByCaseReference(CaseReference key) throws AppException, InformationalException;

  CaseHeaderDtlsList searchActiveCasesByTypeConcernRoleID(ActiveCasesConcernRoleIDAndTypeKey key)
    throws AppException, InformationalException;

  CaseHeaderDtlsList searchByConcernRoleIDStatusAndType(CaseByConcernRoleIDStatusAndTypeKey key)
    throws AppException, InformationalException;

  CaseHeaderParticipantDetailsList searchByActiveParticipantRoleAndTypeCodesStartDate(
    CaseByRoleIDTypeCodesStartDateStatusKey key) throws AppException, InformationalException;
}
