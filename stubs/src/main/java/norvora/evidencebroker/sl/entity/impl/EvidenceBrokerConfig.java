// Stand-in for the host platform: the evidence broker configuration entity, table EvidenceBrokerConfig.
package norvora.evidencebroker.sl.entity.impl;

import java.util.Comparator;
import norvora.codetable.EVIDENCESHARINGTYPE;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtlsList;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigKey;
import norvora.evidencebroker.sl.entity.struct.EvidenceSharingConfigKey;
import norvora.evidencebroker.sl.entity.struct.RecordStatusKey;
import norvora.evidencebroker.sl.entity.struct.SharedTypeAndStatusKey;
import norvora.evidencebroker.sl.entity.struct.StatusAndSourceAndTargetIDCaseTypeEvidenceType;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;

public class EvidenceBrokerConfig
  implements norvora.evidencebroker.sl.entity.intf.EvidenceBrokerConfig {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    EvidenceBrokerConfigDtls.class, EvidenceBrokerConfigKey.class, DataAccess.kNoArg2Class,
    "read", "EvidenceBrokerConfig", "read", false, null, false));

  private static final DataAccess readActiveBySourceAndTargetIDCaseTypeEvidenceType$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(EvidenceBrokerConfigDtls.class,
      StatusAndSourceAndTargetIDCaseTypeEvidenceType.class, DataAccess.kNoArg2Class, "read",
      "EvidenceBrokerConfig", "readActiveBySourceAndTargetIDCaseTypeEvidenceType", false, null,
      false));

  private static final DataAccess searchBySourceTargetCaseEvidenceConfig$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(EvidenceBrokerConfigDtls.class,
      EvidenceSharingConfigKey.class, DataAccess.kNoArg2Class, "readmulti",
      "EvidenceBrokerConfig", "searchBySourceTargetCaseEvidenceConfig", false,
      "evidenceBrokerConfigID", DataAccess.kNoWhereClause));

  private static final DataAccess searchBySharedTypeAndStatus$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(EvidenceBrokerConfigDtls.class,
      SharedTypeAndStatusKey.class, DataAccess.kNoArg2Class, "readmulti", "EvidenceBrokerConfig",
      "searchBySharedTypeAndStatus", false, "evidenceBrokerConfigID", DataAccess.kNoWhereClause));

  @Override
  public EvidenceBrokerConfigDtls read(EvidenceBrokerConfigKey key)
    throws AppException, InformationalException {
    return (EvidenceBrokerConfigDtls) read$da.execute(null, key, false);
  }

  @Override
  public EvidenceBrokerConfigDtlsList readActiveIdenticalAndLEEvidences(RecordStatusKey key)
    throws AppException, InformationalException {
    SharedTypeAndStatusKey typeKey = new SharedTypeAndStatusKey();
    typeKey.recordStatus = key.recordStatus;
    typeKey.sharedType = EVIDENCESHARINGTYPE.AESIDENTICAL;
    EvidenceBrokerConfigDtlsList result = searchBySharedTypeAndStatus(typeKey);
    typeKey.sharedType = EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT;
    result.dtls.addAll(searchBySharedTypeAndStatus(typeKey).dtls);
    result.dtls.sort(Comparator.comparingLong(dtls -> dtls.evidenceBrokerConfigID));
    return result;
  }

  @Override
  public EvidenceBrokerConfigDtls readActiveBySourceAndTargetIDCaseTypeEvidenceType(
    StatusAndSourceAndTargetIDCaseTypeEvidenceType key)
    throws AppException, InformationalException {
    return (EvidenceBrokerConfigDtls) readActiveBySourceAndTargetIDCaseTypeEvidenceType$da
      .execute(null, key, false);
  }

  @Override
  public EvidenceBrokerConfigDtlsList searchBySourceTargetCaseEvidenceConfig(
    EvidenceSharingConfigKey key) throws AppException, InformationalException {
    EvidenceBrokerConfigDtlsList result = new EvidenceBrokerConfigDtlsList();
    searchBySourceTargetCaseEvidenceConfig$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }

  @Override
  public EvidenceBrokerConfigDtlsList searchBySharedTypeAndStatus(SharedTypeAndStatusKey key)
    throws AppException, InformationalException {
    EvidenceBrokerConfigDtlsList result = new EvidenceBrokerConfigDtlsList();
    searchBySharedTypeAndStatus$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
