// Stand-in for the host platform: the case participant role entity.
package norvora.core.sl.entity.intf;

import norvora.core.sl.entity.struct.CaseIDParticipantRoleIDTypeStatus;
import norvora.core.sl.entity.struct.CaseParticipantRoleCaseAndTypeKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleIDDetailsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDStatusKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

@BizInterface(BizInterfaceType.ENTITY)
public interface CaseParticipantRole {

  void insert(CaseParticipantRoleDtls details) throws AppException, InformationalException;

  CaseParticipantRoleDtls read(CaseParticipantRoleKey key)
    throws AppException, InformationalException;

  CaseParticipantRoleDtls read(NotFoundIndicator notFoundIndicator, CaseParticipantRoleKey key)
    throws AppException, InformationalException;

  CaseParticipantRoleDtlsList searchByCaseID(CaseParticipantRole_eoCaseIDKey key)
    throws AppException, InformationalException;

  CaseParticipantRoleDtlsList searchByCaseIDStatus(CaseParticipantRole_eoCaseIDStatusKey key)
    throws AppException, InformationalException;

  CaseParticipantRoleDtlsList searchByParticipantCaseTypeStatus(
    CaseIDParticipantRoleIDTypeStatus key) throws AppException, InformationalException;

  CaseParticipantRoleIDDetailsList searchActiveRoleByCaseAndType(
    CaseParticipantRoleCaseAndTypeKey key) throws AppException, InformationalException;
}
