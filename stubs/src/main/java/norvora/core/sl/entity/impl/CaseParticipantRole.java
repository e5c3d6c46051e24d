// Stand-in for the host platform: the case participant role entity over the CaseParticipantRole table; inserting a role raises CASEPARTICIPANTROLE.INSERT_CASE_PARTICIPANT_ROLE with its ID.
package norvora.core.sl.entity.impl;

import norvora.codetable.RECORDSTATUS;
import norvora.core.events.CASEPARTICIPANTROLE;
import norvora.core.sl.entity.struct.CaseIDParticipantRoleIDTypeStatus;
import norvora.core.sl.entity.struct.CaseParticipantRoleCaseAndTypeKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleIDDetails;
import norvora.core.sl.entity.struct.CaseParticipantRoleIDDetailsList;
import norvora.core.sl.entity.struct.CaseParticipantRoleKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDStatusKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.NotFoundIndicator;

public class CaseParticipantRole implements norvora.core.sl.entity.intf.CaseParticipantRole {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, CaseParticipantRoleDtls.class, DataAccess.kNoArg2Class, "insert",
    "CaseParticipantRole", "insert", false, null, true, "caseParticipantRoleID", "", true));

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    CaseParticipantRoleDtls.class, CaseParticipantRoleKey.class, DataAccess.kNoArg2Class, "read",
    "CaseParticipantRole", "read", false, null, false));

  private static final DataAccess searchByCaseID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(CaseParticipantRoleDtls.class, CaseParticipantRole_eoCaseIDKey.class,
      DataAccess.kNoArg2Class, "readmulti", "CaseParticipantRole", "searchByCaseID", false,
      DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  private static final DataAccess searchByCaseIDStatus$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(CaseParticipantRoleDtls.class,
      CaseParticipantRole_eoCaseIDStatusKey.class, DataAccess.kNoArg2Class, "readmulti",
      "CaseParticipantRole", "searchByCaseIDStatus", false, DataAccess.kNoOrderClause,
      DataAccess.kNoWhereClause));

  private static final DataAccess searchByParticipantCaseTypeStatus$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(CaseParticipantRoleDtls.class,
      CaseIDParticipantRoleIDTypeStatus.class, DataAccess.kNoArg2Class, "readmulti",
      "CaseParticipantRole", "searchByParticipantCaseTypeStatus", false,
      DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  private static final DataAccess searchActiveRoleByCaseAndType$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(CaseParticipantRoleIDDetails.class,
      CaseParticipantRoleCaseAndTypeKey.class, DataAccess.kNoArg2Class, "readmulti",
      "CaseParticipantRole", "searchActiveRoleByCaseAndType", false, DataAccess.kNoOrderClause,
      "(toDate = DATE '0001-01-01' OR toDate > CURRENT_DATE)"));

  /** A role given no record status is stored NORMAL. */
  @Override
  public void insert(CaseParticipantRoleDtls details) throws AppException, InformationalException {
    if (details.recordStatus.isEmpty()) {
      details.recordStatus = RECORDSTATUS.NORMAL;
    }
    insert$da.execute(null, details);
    Event event = new Event();
    event.eventKey.assign(CASEPARTICIPANTROLE.INSERT_CASE_PARTICIPANT_ROLE);
    event.primaryEventData = details.caseParticipantRoleID;
    EventService.raiseEvent(event);
  }

  @Override
  public CaseParticipantRoleDtls read(CaseParticipantRoleKey key)
    throws AppException, InformationalException {
    return (CaseParticipantRoleDtls) read$da.execute(null, key, false);
  }

  @Override
  public CaseParticipantRoleDtls read(NotFoundIndicator notFoundIndicator,
    CaseParticipantRoleKey key) throws AppException, InformationalException {
    return (CaseParticipantRoleDtls) read$da.execute(notFoundIndicator, key, false);
  }

  @Override
  public CaseParticipantRoleDtlsList searchByCaseID(CaseParticipantRole_eoCaseIDKey key)
    throws AppException, InformationalException {
    CaseParticipantRoleDtlsList result = new CaseParticipantRoleDtlsList();
    searchByCaseID$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public CaseParticipantRoleDtlsList searchByCaseIDStatus(
    CaseParticipantRole_eoCaseIDStatusKey key) throws AppException, InformationalException {
    CaseParticipantRoleDtlsList result = new CaseParticipantRoleDtlsList();
    searchByCaseIDStatus$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public CaseParticipantRoleDtlsList searchByParticipantCaseTypeStatus(
    CaseIDParticipantRoleIDTypeStatus key) throws AppException, InformationalException {
    CaseParticipantRoleDtlsList result = new CaseParticipantRoleDtlsList();
    searchByParticipantCaseTypeStatus$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public CaseParticipantRoleIDDetailsList searchActiveRoleByCaseAndType(
    CaseParticipantRoleCaseAndTypeKey key) throws AppException, InformationalException {
    CaseParticipantRoleIDDetailsList result = new CaseParticipantRoleIDDetailsList();
    searchActiveRoleByCaseAndType$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
