// Stand-in for the host platform: the case header entity over the CaseHeader table.
package norvora.core.impl;

import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.struct.ActiveCasesConcernRoleIDAndTypeKey;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseByRoleIDTypeCodesStartDateStatusKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseHeaderParticipantDetails;
import norvora.core.struct.CaseHeaderParticipantDetailsList;
import norvora.core.struct.CaseID;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReference;
import norvora.core.struct.CaseReferenceAndTypeDetails;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.CaseStartDate;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.IntegratedCaseType;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.HostDatabase;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;

public class CaseHeader implements norvora.core.intf.CaseHeader {

  static {
    // The participant search joins the case participant roles.
    HostDatabase.ensureTable("CaseParticipantRole", CaseParticipantRoleDtls.class);
  }

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    CaseHeaderDtls.class, CaseHeaderKey.class, DataAccess.kNoArg2Class, "read", "CaseHeader",
    "read", false, null, false));

  private static final DataAccess readCaseTypeCode$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(CaseTypeCode.class, CaseKey.class, DataAccess.kNoArg2Class, "nsread",
      "CaseHeader", "readCaseTypeCode", false, null, false));

  private static final DataAccess readIntegratedCaseType$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(IntegratedCaseType.class, CaseKey.class, DataAccess.kNoArg2Class,
      "nsread", "CaseHeader", "readIntegratedCaseType", false, null, false));

  private static final DataAccess readStartDate$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(CaseStartDate.class, CaseHeaderKey.class, DataAccess.kNoArg2Class,
      "nsread", "CaseHeader", "readStartDate", false, null, false));

  private static final DataAccess readCaseReferenceByCaseID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(CaseReference.class, CaseSearchKey.class, DataAccess.kNoArg2Class,
      "nsread", "CaseHeader", "readCaseReferenceByCaseID", false, null, false));

  private static final DataAccess readCaseReferenceAndTypeByCaseID$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(CaseReferenceAndTypeDetails.class, CaseKey.class,
      DataAccess.kNoArg2Class, "nsread", "CaseHeader", "readCaseReferenceAndTypeByCaseID", false,
      null, false));

  private static final DataAccess readCaseIDByCaseReference$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(CaseID.class, CaseReference.class, DataAccess.kNoArg2Class, "nsread",
      "CaseHeader", "readCaseIDByCaseReference", false, null, false));

  private static final DataAccess searchActiveCasesByTypeConcernRoleID$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(CaseHeaderDtls.class,
      ActiveCasesConcernRoleIDAndTypeKey.class, DataAccess.kNoArg2Class, "readmulti",
      "CaseHeader", "searchActiveCasesByTypeConcernRoleID", false, DataAccess.kNoOrderClause,
      DataAccess.kNoWhereClause));

  private static final DataAccess searchByConcernRoleIDStatusAndType$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(CaseHeaderDtls.class,
      CaseByConcernRoleIDStatusAndTypeKey.class, DataAccess.kNoArg2Class, "readmulti",
      "CaseHeader", "searchByConcernRoleIDStatusAndType", false, DataAccess.kNoOrderClause,
      DataAccess.kNoWhereClause));

  private static final String searchByActiveParticipantRoleAndTypeCodesStartDate$SQLString =
    "SELECT DISTINCT CaseHeader.caseID, CaseHeader.caseReference, CaseHeader.caseTypeCode, "
      + "CaseHeader.statusCode "
      + "INTO :caseID, :caseReference, :caseTypeCode, :statusCode "
      + "FROM CaseHeader INNER JOIN CaseParticipantRole "
      + "ON CaseParticipantRole.caseID = CaseHeader.caseID "
      + "WHERE CaseParticipantRole.participantRoleID = :participantRoleID "
      + "AND CaseParticipantRole.typeCode IN (:typeCode1, :typeCode2) "
      + "AND CaseParticipantRole.recordStatus = :recordStatus "
      + "ORDER BY CaseHeader.caseID";

  private static final DataAccess searchByActiveParticipantRoleAndTypeCodesStartDate$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(CaseHeaderParticipantDetails.class,
      CaseByRoleIDTypeCodesStartDateStatusKey.class, DataAccess.kNoArg2Class, "nsmulti",
      "CaseHeader", "searchByActiveParticipantRoleAndTypeCodesStartDate", false,
      searchByActiveParticipantRoleAndTypeCodesStartDate$SQLString));

  @Override
  public CaseHeaderDtls read(CaseHeaderKey key) throws AppException, InformationalException {
    return (CaseHeaderDtls) read$da.execute(null, key, false);
  }

  @Override
  public CaseTypeCode readCaseTypeCode(CaseKey key) throws AppException, InformationalException {
    return (CaseTypeCode) readCaseTypeCode$da.execute(null, key, false);
  }

  @Override
  public IntegratedCaseType readIntegratedCaseType(CaseKey key)
    throws AppException, InformationalException {
    return (IntegratedCaseType) readIntegratedCaseType$da.execute(null, key, false);
  }

  @Override
  public CaseStartDate readStartDate(CaseHeaderKey key)
    throws AppException, InformationalException {
    return (CaseStartDate) readStartDate$da.execute(null, key, false);
  }

  @Override
  public CaseReference readCaseReferenceByCaseID(CaseSearchKey key)
    throws AppException, InformationalException {
    return (CaseReference) readCaseReferenceByCaseID$da.execute(null, key, false);
  }

  @Override
  public CaseReferenceAndTypeDetails readCaseReferenceAndTypeByCaseID(CaseKey key)
    throws AppException, InformationalException {
    return (CaseReferenceAndTypeDetails) readCaseReferenceAndTypeByCaseID$da.execute(null, key,
      false);
  }

  @Override
  public CaseID readCaseIDByCaseReference(CaseReference key)
    throws AppException, InformationalException {
    return (CaseID) readCaseIDByCaseReference$da.execute(null, key, false);
  }

  @Override
  public CaseHeaderDtlsList searchActiveCasesByTypeConcernRoleID(
    ActiveCasesConcernRoleIDAndTypeKey key) throws AppException, InformationalException {
    CaseHeaderDtlsList result = new CaseHeaderDtlsList();
    searchActiveCasesByTypeConcernRoleID$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public CaseHeaderDtlsList searchByConcernRoleIDStatusAndType(
    CaseByConcernRoleIDStatusAndTypeKey key) throws AppException, InformationalException {
    CaseHeaderDtlsList result = new CaseHeaderDtlsList();
    searchByConcernRoleIDStatusAndType$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public CaseHeaderParticipantDetailsList searchByActiveParticipantRoleAndTypeCodesStartDate(
    CaseByRoleIDTypeCodesStartDateStatusKey key) throws AppException, InformationalException {
    CaseHeaderParticipantDetailsList result = new CaseHeaderParticipantDetailsList();
    searchByActiveParticipantRoleAndTypeCodesStartDate$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
