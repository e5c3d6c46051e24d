// Stand-in for the host platform: the evidence broker configuration service.
package norvora.evidencebroker.sl.impl;

import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.RECORDSTATUS;
import norvora.evidencebroker.sl.entity.fact.EvidenceBrokerConfigFactory;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigIDAndVersionNoDetails;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigKey;
import norvora.evidencebroker.sl.entity.struct.SharedTypeAndStatusKey;
import norvora.evidencebroker.sl.entity.struct.SharingPartyDtls;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigDetails;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigDetailsList;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetails;
import norvora.evidencebroker.sl.struct.MultipleEvidenceSharingConfigCreateDetails;
import norvora.evidencebroker.sl.struct.SharingPartyDetails;
import norvora.evidencebroker.sl.struct.SharingPartyKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.StringUtil;
import norvora.util.type.CodeTable;

/**
 * Over the tables EvidenceBrokerConfig and SharingParty.
 */
public class EvidenceBrokerConfigAdmin
  implements norvora.evidencebroker.sl.intf.EvidenceBrokerConfigAdmin {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceBrokerConfigDtls.class, DataAccess.kNoArg2Class, "insert",
    "EvidenceBrokerConfig", "insert", false, null, false, "evidenceBrokerConfigID", "", true));

  private static final DataAccess modify$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceBrokerConfigKey.class, EvidenceBrokerConfigDtls.class,
    "modify", "EvidenceBrokerConfig", "modify", false, null, true, true));

  private static final DataAccess readSharingParty$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(SharingPartyDtls.class, SharingPartyKey.class, DataAccess.kNoArg2Class,
      "read", "SharingParty", "read", false, null, false));

  @Override
  public SharingPartyDetails getSharingPartyDetails(SharingPartyKey key)
    throws AppException, InformationalException {
    SharingPartyDetails details = new SharingPartyDetails();
    details.assign(readSharingParty$da.execute(null, key, false));
    return details;
  }

  @Override
  public EvidenceBrokerConfigDetailsList listEvidenceSharingConfigBySourceAndTarget(
    SourceAndTargetKey key) throws AppException, InformationalException {
    SharedTypeAndStatusKey typeKey = new SharedTypeAndStatusKey();
    typeKey.sharedType = key.sharedType;
    typeKey.recordStatus = RECORDSTATUS.NORMAL;
    EvidenceBrokerConfigDetailsList result = new EvidenceBrokerConfigDetailsList();
    for (EvidenceBrokerConfigDtls dtls : EvidenceBrokerConfigFactory.newInstance()
      .searchBySharedTypeAndStatus(typeKey).dtls) {
      if (dtls.sourceID == key.sourceID && dtls.sourceType.equals(key.sourceType)
        && dtls.targetID == key.targetID && dtls.targetType.equals(key.targetType)) {
        EvidenceBrokerConfigDetails details = new EvidenceBrokerConfigDetails();
        details.assign(dtls);
        details.evidenceConfigdetails.assign(dtls);
        details.evidenceConfigdetails.sourceEvidenceDesc =
          CodeTable.getOneItemForUserLocale(CASEEVIDENCE.TABLENAME, dtls.sourceEvidenceType);
        details.evidenceConfigdetails.targetEvidenceDesc =
          CodeTable.getOneItemForUserLocale(CASEEVIDENCE.TABLENAME, dtls.targetEvidenceType);
        result.details.addRef(details);
      }
    }
    return result;
  }

  @Override
  public void createMultipleEvidenceBrokerConfig(
    MultipleEvidenceSharingConfigCreateDetails details)
    throws AppException, InformationalException {
    for (String entry : StringUtil.tabText2StringListWithTrim(
      details.multipleEvidenceDetails.evidenceList)) {
      String evidenceType = StringUtil.delimitedText2StringListWithTrim(entry, '|').item(0);
      if (!evidenceType.isEmpty()) {
        EvidenceBrokerConfigDtls dtls = new EvidenceBrokerConfigDtls();
        dtls.assign(details.sharingConfigDetails);
        dtls.sourceEvidenceType = evidenceType;
        dtls.targetEvidenceType = evidenceType;
        insert(dtls);
      }
    }
  }

  @Override
  public void createNonIdenticalEvidenceSharingConfig(EvidenceBrokerConfigurationDetails details)
    throws AppException, InformationalException {
    EvidenceBrokerConfigDtls dtls = new EvidenceBrokerConfigDtls();
    dtls.assign(details.sharingConfigDetails);
    dtls.sourceEvidenceType = details.sourceEvidenceTypeCode;
    dtls.targetEvidenceType = details.targetEvidenceTypeCode;
    insert(dtls);
  }

  @Override
  public void modifyEvidenceBrokerConfig(EvidenceBrokerConfigDtls details)
    throws AppException, InformationalException {
    EvidenceBrokerConfigKey key = new EvidenceBrokerConfigKey();
    key.evidenceBrokerConfigID = details.evidenceBrokerConfigID;
    modify$da.execute(null, key, details);
  }

  /** Sets the record status CANCELLED; the given versionNo must be the stored one. */
  @Override
  public void cancelEvidenceBrokerConfig(EvidenceBrokerConfigIDAndVersionNoDetails details)
    throws AppException, InformationalException {
    EvidenceBrokerConfigKey key = new EvidenceBrokerConfigKey();
    key.evidenceBrokerConfigID = details.evidenceBrokerConfigID;
    EvidenceBrokerConfigDtls dtls = EvidenceBrokerConfigFactory.newInstance().read(key);
    dtls.recordStatus = RECORDSTATUS.CANCELLED;
    dtls.versionNo = details.versionNo;
    modify$da.execute(null, key, dtls);
  }

  /** A new configuration: a generated ID, record status NORMAL and version 1. */
  private void insert(EvidenceBrokerConfigDtls dtls) throws AppException {
    dtls.recordStatus = RECORDSTATUS.NORMAL;
    dtls.versionNo = 1;
    insert$da.execute(null, dtls);
  }
}
