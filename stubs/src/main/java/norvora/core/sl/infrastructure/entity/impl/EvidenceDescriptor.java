// Stand-in for the host platform: the evidence descriptor entity over the host database (table EvidenceDescriptor).
package norvora.core.sl.infrastructure.entity.impl;

import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndStatuses;
import norvora.core.sl.infrastructure.entity.struct.CaseIDEvidenceTypeAndParticipantIDKey;
import norvora.core.sl.infrastructure.entity.struct.CaseIDParticipantIDStatusCode;
import norvora.core.sl.infrastructure.entity.struct.CaseIDStatusAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorStatusDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeCaseIDStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKeyList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseID;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseIDStatusCodes;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatus;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatusCodes;
import norvora.core.sl.struct.CaseIDKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.NotFoundIndicator;
import norvora.util.type.UniqueID;

public class EvidenceDescriptor
  implements norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor {

  private static final String kEntity = "EvidenceDescriptor";

  private static final String kOrder = "evidenceDescriptorID";

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceDescriptorDtls.class, DataAccess.kNoArg2Class, "insert",
    kEntity, "insert", false, null, false, "evidenceDescriptorID", "", false));

  private static final DataAccess read$da = read("read", EvidenceDescriptorKey.class);

  private static final DataAccess readByRelatedIDAndType$da =
    read("readByRelatedIDAndType", RelatedIDAndEvidenceTypeKey.class);

  private static final DataAccess readByCorrectionSetIDAndStatus$da =
    read("readByCorrectionSetIDAndStatus", CorrectionSetIDAndStatusKey.class);

  private static final DataAccess modify$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceDescriptorKey.class, EvidenceDescriptorDtls.class,
    "modify", kEntity, "modify", false, null, true, true));

  private static final DataAccess modifyStatus$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(DataAccess.kNoResultClass, EvidenceDescriptorKey.class,
      EvidenceDescriptorStatusDtls.class, "nsmodify", kEntity, "modifyStatus", false, null, true,
      true));

  private static final DataAccess searchByCaseID$da =
    readmulti("searchByCaseID", EvidenceDescriptorDtls.class, CaseIDKey.class);

  private static final DataAccess searchByCaseIDAndStatus$da =
    readmulti("searchByCaseIDAndStatus", EvidenceDescriptorDtls.class, CaseIDAndStatusKey.class);

  private static final DataAccess searchEvidenceByCaseIDAndStatus$da = nsmulti(
    "searchEvidenceByCaseIDAndStatus", EvidenceDescriptorKey.class, CaseIDAndStatuses.class,
    "SELECT evidenceDescriptorID INTO :evidenceDescriptorID FROM EvidenceDescriptor"
      + " WHERE caseID = :caseID AND statusCode = :statusCode1 ORDER BY evidenceDescriptorID");

  private static final DataAccess searchActiveByCaseIDParticipantID$da = readmulti(
    "searchActiveByCaseIDParticipantID", EvidenceDescriptorDtls.class,
    CaseIDParticipantIDStatusCode.class);

  private static final DataAccess searchByCaseIDParticipantIDAndType$da = readmulti(
    "searchByCaseIDParticipantIDAndType", EvidenceDescriptorDtls.class,
    CaseIDEvidenceTypeAndParticipantIDKey.class);

  private static final DataAccess searchByCaseIDEvidenceTypeAndStatus$da = nsmulti(
    "searchByCaseIDEvidenceTypeAndStatus", EvidenceDescriptorDtls.class,
    EvidenceTypeCaseIDStatusesKey.class,
    "SELECT * FROM EvidenceDescriptor WHERE caseID = :caseID AND evidenceType = :evidenceType"
      + " AND statusCode IN (:statusCode1, :statusCode2) ORDER BY evidenceDescriptorID");

  private static final DataAccess searchByCaseIDTypeAndStatus$da = readmulti(
    "searchByCaseIDTypeAndStatus", RelatedIDAndEvidenceTypeKey.class,
    CaseIDStatusAndEvidenceTypeKey.class);

  private static final DataAccess searchByRelatedIDAndEvidenceType$da = readmulti(
    "searchByRelatedIDAndEvidenceType", EvidenceDescriptorDtls.class,
    RelatedIDAndEvidenceTypeKey.class);

  private static final DataAccess searchBySuccessionID$da =
    readmulti("searchBySuccessionID", EvidenceDescriptorDtls.class, SuccessionID.class);

  private static final DataAccess searchBySuccessionIDAndStatus$da = readmulti(
    "searchActiveBySuccessionID", EvidenceDescriptorDtls.class, SuccessionIDAndStatus.class);

  private static final DataAccess searchBySuccessionIDAndStatusCodes$da = nsmulti(
    "searchBySuccessionIDAndStatusCodes", EvidenceDescriptorDtls.class,
    SuccessionIDAndStatusCodes.class,
    "SELECT * FROM EvidenceDescriptor WHERE successionID = :successionID"
      + " AND statusCode IN (:statusCode1, :statusCode2) ORDER BY evidenceDescriptorID");

  private static final DataAccess searchBySharedInstanceIDCaseID$da = readmulti(
    "searchBySharedInstanceIDCaseID", EvidenceDescriptorDtls.class, SharedInstanceIDCaseID.class);

  private static final DataAccess searchBySharedInstanceIDCaseIDStatusCodes$da = nsmulti(
    "searchBySharedInstanceIDCaseIDStatusCodes", EvidenceDescriptorDtls.class,
    SharedInstanceIDCaseIDStatusCodes.class,
    "SELECT * FROM EvidenceDescriptor WHERE caseID = :caseID"
      + " AND sharedInstanceID = :sharedInstanceID AND statusCode = :statusCode1"
      + " ORDER BY evidenceDescriptorID");

  private static DataAccess read(String operation, Class<?> keyClass) {
    return DataAccessFactory.newInstance(new DatabaseMetaData(EvidenceDescriptorDtls.class,
      keyClass, DataAccess.kNoArg2Class, "read", kEntity, operation, false, null, false));
  }

  private static DataAccess readmulti(String operation, Class<?> resultClass, Class<?> keyClass) {
    return DataAccessFactory.newInstance(new DatabaseMetaData(resultClass, keyClass,
      DataAccess.kNoArg2Class, "readmulti", kEntity, operation, false, kOrder,
      DataAccess.kNoWhereClause));
  }

  private static DataAccess nsmulti(String operation, Class<?> resultClass, Class<?> keyClass,
    String sql) {
    return DataAccessFactory.newInstance(new DatabaseMetaData(resultClass, keyClass,
      DataAccess.kNoArg2Class, "nsmulti", kEntity, operation, false, sql));
  }

  private static EvidenceDescriptorDtlsList search(DataAccess da, Object key)
    throws AppException, InformationalException {
    final EvidenceDescriptorDtlsList result = new EvidenceDescriptorDtlsList();
    da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public void insert(EvidenceDescriptorDtls details) throws AppException, InformationalException {
    if (details.correctionSetID.isEmpty()) {
      details.correctionSetID = String.valueOf(UniqueID.nextUniqueID());
    }
    if (details.successionID == 0) {
      details.successionID = UniqueID.nextUniqueID();
    }
    if (details.sharedInstanceID == 0) {
      details.sharedInstanceID = UniqueID.nextUniqueID();
    }
    if (details.statusCode.isEmpty()
      || details.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {
      details.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    }
    details.versionNo = 1;
    insert$da.execute(null, details);
  }

  @Override
  public EvidenceDescriptorDtls read(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    return (EvidenceDescriptorDtls) read$da.execute(null, key, false);
  }

  @Override
  public EvidenceDescriptorDtls readByRelatedIDAndType(RelatedIDAndEvidenceTypeKey key)
    throws AppException, InformationalException {
    return (EvidenceDescriptorDtls) readByRelatedIDAndType$da.execute(null, key, false);
  }

  @Override
  public EvidenceDescriptorDtls readRelatedEvidence(CorrectionSetIDAndStatusKey key)
    throws AppException, InformationalException {
    return (EvidenceDescriptorDtls) readByCorrectionSetIDAndStatus$da.execute(
      new NotFoundIndicator(), key, false);
  }

  @Override
  public EvidenceDescriptorDtls readActiveByCorrectionSetID(CorrectionSetIDAndStatusKey key)
    throws AppException, InformationalException {
    return readActiveByCorrectionSetID(null, key);
  }

  @Override
  public EvidenceDescriptorDtls readActiveByCorrectionSetID(NotFoundIndicator nfIndicator,
    CorrectionSetIDAndStatusKey key) throws AppException, InformationalException {
    final CorrectionSetIDAndStatusKey activeKey = new CorrectionSetIDAndStatusKey();
    activeKey.correctionSetID = key.correctionSetID;
    activeKey.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    return (EvidenceDescriptorDtls) readByCorrectionSetIDAndStatus$da.execute(nfIndicator,
      activeKey, false);
  }

  @Override
  public void modify(EvidenceDescriptorKey key, EvidenceDescriptorDtls details)
    throws AppException, InformationalException {
    modify$da.execute(null, key, details);
  }

  @Override
  public void modifyStatus(EvidenceDescriptorKey key, EvidenceDescriptorStatusDtls details)
    throws AppException, InformationalException {
    modifyStatus$da.execute(null, key, details);
  }

  @Override
  public EvidenceDescriptorDtlsList searchByCaseID(CaseIDKey key)
    throws AppException, InformationalException {
    return search(searchByCaseID$da, key);
  }

  @Override
  public EvidenceDescriptorDtlsList searchByCaseIDAndStatus(CaseIDAndStatusKey key)
    throws AppException, InformationalException {
    return search(searchByCaseIDAndStatus$da, key);
  }

  @Override
  public EvidenceDescriptorKeyList searchEvidenceByCaseIDAndStatus(CaseIDAndStatuses key)
    throws AppException, InformationalException {
    final EvidenceDescriptorKeyList result = new EvidenceDescriptorKeyList();
    searchEvidenceByCaseIDAndStatus$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public EvidenceDescriptorDtlsList searchActiveByCaseIDParticipantID(
    CaseIDParticipantIDStatusCode key) throws AppException, InformationalException {
    return search(searchActiveByCaseIDParticipantID$da, key);
  }

  @Override
  public EvidenceDescriptorDtlsList searchByCaseIDParticipantIDAndType(
    CaseIDEvidenceTypeAndParticipantIDKey key) throws AppException, InformationalException {
    return search(searchByCaseIDParticipantIDAndType$da, key);
  }

  @Override
  public EvidenceDescriptorDtlsList searchByCaseIDEvidenceTypeAndStatus(
    EvidenceTypeCaseIDStatusesKey key) throws AppException, InformationalException {
    return search(searchByCaseIDEvidenceTypeAndStatus$da, key);
  }

  @Override
  public RelatedIDAndEvidenceTypeKeyList searchByCaseIDTypeAndStatus(
    CaseIDStatusAndEvidenceTypeKey key) throws AppException, InformationalException {
    final RelatedIDAndEvidenceTypeKeyList result = new RelatedIDAndEvidenceTypeKeyList();
    searchByCaseIDTypeAndStatus$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public EvidenceDescriptorDtlsList searchByRelatedIDAndEvidenceType(
    RelatedIDAndEvidenceTypeKey key) throws AppException, InformationalException {
    return search(searchByRelatedIDAndEvidenceType$da, key);
  }

  @Override
  public EvidenceDescriptorDtlsList searchBySuccessionID(SuccessionID key)
    throws AppException, InformationalException {
    return search(searchBySuccessionID$da, key);
  }

  @Override
  public EvidenceDescriptorDtlsList searchActiveBySuccessionID(SuccessionIDAndStatus key)
    throws AppException, InformationalException {
    final SuccessionIDAndStatus activeKey = new SuccessionIDAndStatus();
    activeKey.successionID = key.successionID;
    activeKey.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    return search(searchBySuccessionIDAndStatus$da, activeKey);
  }

  @Override
  public EvidenceDescriptorDtlsList searchBySuccessionIDAndStatusCodes(
    SuccessionIDAndStatusCodes key) throws AppException, InformationalException {
    return search(searchBySuccessionIDAndStatusCodes$da, key);
  }

  @Override
  public EvidenceDescriptorDtlsList searchBySharedInstanceIDCaseID(SharedInstanceIDCaseID key)
    throws AppException, InformationalException {
    return search(searchBySharedInstanceIDCaseID$da, key);
  }

  @Override
  public EvidenceDescriptorDtlsList searchBySharedInstanceIDCaseIDStatusCodes(
    SharedInstanceIDCaseIDStatusCodes key) throws AppException, InformationalException {
    return search(searchBySharedInstanceIDCaseIDStatusCodes$da, key);
  }
}
