// Stand-in for the host platform: the case participant role service, over the case participant role and concern role entities.
package norvora.core.sl.impl;

import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleNameDetails;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDStatusKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoFullDetails;
import norvora.core.sl.struct.CaseIDTypeAndStatusKey;
import norvora.core.sl.struct.CaseParticipantRoleIDAndNameDtlsList;
import norvora.core.sl.struct.ParticipantRoleIDAndNameDetails;
import norvora.core.sl.struct.ViewCaseParticipantRoleDetailsList;
import norvora.core.sl.struct.ViewCaseParticipantRole_boKey;
import norvora.core.struct.ConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

public class CaseParticipantRole implements norvora.core.sl.intf.CaseParticipantRole {

  /** The roles of the key's type and record status on the key's case. */
  @Override
  public CaseParticipantRoleIDAndNameDtlsList listCaseParticipantRolesByTypeCaseIDAndStatus(
    CaseIDTypeAndStatusKey key) throws AppException, InformationalException {
    CaseParticipantRole_eoCaseIDStatusKey caseIDStatusKey =
      new CaseParticipantRole_eoCaseIDStatusKey();
    caseIDStatusKey.caseID = key.key.caseID;
    caseIDStatusKey.recordStatus = key.key.recordStatus;
    CaseParticipantRoleIDAndNameDtlsList result = new CaseParticipantRoleIDAndNameDtlsList();
    for (CaseParticipantRoleDtls role : CaseParticipantRoleFactory.newInstance()
      .searchByCaseIDStatus(caseIDStatusKey).dtls) {
      if (role.typeCode.equals(key.key.typeCode)) {
        CaseParticipantRoleNameDetails details = new CaseParticipantRoleNameDetails();
        details.caseParticipantRoleID = role.caseParticipantRoleID;
        details.participantRoleID = role.participantRoleID;
        result.dtls.dtls.add(details);
      }
    }
    return result;
  }

  /** The concern role name of the role's participant. */
  @Override
  public ParticipantRoleIDAndNameDetails readParticipantRoleIDAndParticpantName(
    CaseParticipantRoleKey key) throws AppException, InformationalException {
    ConcernRoleKey concernRoleKey = new ConcernRoleKey();
    concernRoleKey.concernRoleID =
      CaseParticipantRoleFactory.newInstance().read(key).participantRoleID;
    ParticipantRoleIDAndNameDetails result = new ParticipantRoleIDAndNameDetails();
    result.name =
      ConcernRoleFactory.newInstance().readConcernRoleName(concernRoleKey).concernRoleName;
    return result;
  }

  /**
   * The PRIMARY and MEMBER roles on the case; with showOnlyActive, only those with record status
   * NORMAL and no end date or one after today.
   */
  @Override
  public ViewCaseParticipantRoleDetailsList viewCaseMemberList(ViewCaseParticipantRole_boKey key)
    throws AppException, InformationalException {
    CaseParticipantRole_eoCaseIDKey caseIDKey = new CaseParticipantRole_eoCaseIDKey();
    caseIDKey.caseID = key.dtls.caseID;
    ViewCaseParticipantRoleDetailsList result = new ViewCaseParticipantRoleDetailsList();
    for (CaseParticipantRoleDtls role : CaseParticipantRoleFactory.newInstance()
      .searchByCaseID(caseIDKey).dtls) {
      boolean member = CASEPARTICIPANTROLETYPE.PRIMARY.equals(role.typeCode)
        || CASEPARTICIPANTROLETYPE.MEMBER.equals(role.typeCode);
      boolean active = RECORDSTATUS.NORMAL.equals(role.recordStatus)
        && (role.toDate.isZero() || role.toDate.after(Date.getCurrentDate()));
      if (member && (active || !key.showOnlyActive)) {
        CaseParticipantRole_eoFullDetails details = new CaseParticipantRole_eoFullDetails();
        details.participantRoleID = role.participantRoleID;
        result.dtls.add(details);
      }
    }
    return result;
  }
}
