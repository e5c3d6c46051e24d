package norvora.aes.sl.impl;

import com.google.inject.Inject;

import norvora.codetable.EVIDENCESHARINGTYPE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.impl.EVIDENCESHARINGTYPEEntry;
import norvora.core.facade.fact.CaseHeaderFactory;
import norvora.core.facade.struct.CaseIDDetails;
import norvora.core.fact.CachedCaseHeaderFactory;
import norvora.core.sl.impl.CaseTypeEvidence;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseTypeCode;
import norvora.evidencebroker.sl.entity.fact.EvidenceBrokerConfigFactory;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtlsList;
import norvora.evidencebroker.sl.entity.struct.EvidenceSharingConfigKey;
import norvora.evidencebroker.sl.entity.struct.SharedTypeAndStatusKey;
import norvora.evidencebroker.sl.entity.struct.StatusAndSourceAndTargetIDCaseTypeEvidenceType;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;

import java.util.Map;

/**
 * Utility class to get EvidenceBrokerConfig details
 *
 */
public class ConfigUtil {

  /**
   * Map containing bindings between Case Type Code and implementation class for
   * readEvidenceBrokerSourceIDByCaseID
   */
  @Inject
  private Map<String, CaseTypeEvidence> caseTypeEvidenceMap;

  /**
   * Create Instance of ConfigUtil
   */
  public ConfigUtil() {

    // injecting members
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Gets the EvidenceBrokerConfig details of the active Config based on Source
   * and Target details provided. If Identical configuration is not found then
   * it searches for Logically Equivalent config which was supposed to be active
   *
   * @param targetCaseID
   *   Target Case ID
   * @param targetEvidenceType
   *   Target Evidence type
   * @param sourceCaseID
   *   Source Case ID
   * @param sourceEvidenceType
   *   Source Evidence Type
   * @return EvidenceBrokerConfig
   * @throws AppException
   *   General Exception
   * @throws InformationalException
   *   Informational Exception
   */
  public EvidenceBrokerConfigDtls getActiveConfigDtls(long targetCaseID,
    String targetEvidenceType, long sourceCaseID, String sourceEvidenceType)
    throws AppException, InformationalException {

    // Looks for an active identical config first and only then for a logically equivalent one.
    // When neither exists an empty struct is returned, not null or an exception.
    StatusAndSourceAndTargetIDCaseTypeEvidenceType key =
      new StatusAndSourceAndTargetIDCaseTypeEvidenceType();

    // The source and target IDs in the Evidence BrokerConfig table are
    // evidence broker's source IDs
    String targetCasetype = getCaseTypeCode(targetCaseID).caseTypeCode;
    String sourceCasetype = getCaseTypeCode(sourceCaseID).caseTypeCode;

    // An ID of 0 means no evidence broker source ID was found; the lookup still runs with it.
    key.targetID = getEvidenceBrokerConfigSourceID(targetCasetype, targetCaseID);
    key.targetType = targetCasetype;
    key.targetEvidenceType = targetEvidenceType;
    key.sourceID = getEvidenceBrokerConfigSourceID(sourceCasetype, sourceCaseID);
    key.sourceType = sourceCasetype;
    key.sourceEvidenceType = sourceEvidenceType;
    // The key is reused below with only the sharing type changed.
    key.sharedType = EVIDENCESHARINGTYPEEntry.AESIDENTICAL.getCode();
    key.recordStatus = RECORDSTATUS.NORMAL;

    try {
      return EvidenceBrokerConfigFactory.newInstance()
        .readActiveBySourceAndTargetIDCaseTypeEvidenceType(key);
    } catch (RecordNotFoundException rnfe) {

      // No Identical Active Config found try to find for the Logically
      // Equivalent
      try {
        key.sharedType = EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT;
        return EvidenceBrokerConfigFactory.newInstance()
          .readActiveBySourceAndTargetIDCaseTypeEvidenceType(key);
      } catch (RecordNotFoundException exception) {
        // does not matter. we want to return empty
      }
    }

    // Reached only when both reads find no record.
    return new EvidenceBrokerConfigDtls();
  }

  /**
   * Searches for EviedenceBrokerConfigDetails Based on the Source and Target
   * Details provided in the arguments.
   *
   * @param sourceCaseID
   *   Source Case ID
   * @param sourceEvidenceType
   *   Source Evidence Type
   * @param targetCaseID
   *   Target Case ID
   * @return EvidenceBrokerConfigDtlsList
   * @throws AppException
   *   App Exception
   * @throws InformationalException
   *   Informational Exception
   */
  public EvidenceBrokerConfigDtlsList
    searchActiveBySourceCaseIDEvidenceTypeAndTargetCaseID(long sourceCaseID,
      String sourceEvidenceType, long targetCaseID)
      throws AppException, InformationalException {

    // The result holds identical configs first, followed by logically equivalent ones in the same
    // list.
    EvidenceSharingConfigKey key = new EvidenceSharingConfigKey();

    String targetCasetype = getCaseTypeCode(targetCaseID).caseTypeCode;
    String sourceCasetype = getCaseTypeCode(sourceCaseID).caseTypeCode;

    key.targetID = getEvidenceBrokerConfigSourceID(targetCasetype, targetCaseID);
    key.targetType = targetCasetype;
    key.sourceID = getEvidenceBrokerConfigSourceID(sourceCasetype, sourceCaseID);
    key.sourceType = sourceCasetype;
    key.sourceEvidenceType = sourceEvidenceType;
    key.recordStatus = RECORDSTATUS.NORMAL;
    key.sharedType = EVIDENCESHARINGTYPEEntry.AESIDENTICAL.getCode();

    EvidenceBrokerConfigDtlsList configs =

      EvidenceBrokerConfigFactory.newInstance()
        .searchBySourceTargetCaseEvidenceConfig(key);

    // Same key as the first search; only the sharing type changes.
    key.sharedType = EVIDENCESHARINGTYPEEntry.AESLOGICALLYEQUIVALENT.getCode();

    // Search for the active logically equivalent configs. If identical config
    // was supposed to be active then there will be no more active configs.
    configs.dtls.addAll(

      EvidenceBrokerConfigFactory.newInstance()
        .searchBySourceTargetCaseEvidenceConfig(key).dtls);

    return configs;
  }

  /**
   * To check if the given case ID is target for sharing or not
   *
   * @param caseID
   *   Case ID for which check is performed
   * @return true if the case ID is target for an active evidence sharing config
   *   entry. false otherwise
   * @throws AppException
   *   General Application Exception
   * @throws InformationalException
   *   Informational Exception
   */
  public boolean isCaseATargetForSharing(long caseID)
    throws AppException, InformationalException {

    // Reads all active configs of both sharing types and filters them in memory by target ID and
    // case type.
    SharedTypeAndStatusKey key = new SharedTypeAndStatusKey();

    String targetCasetype = getCaseTypeCode(caseID).caseTypeCode;
    // This is 0 when the case has no evidence broker source ID, and then it matches only configs
    // whose target ID is 0.
    long targetID = getEvidenceBrokerConfigSourceID(targetCasetype, caseID);

    key.recordStatus = RECORDSTATUS.NORMAL;
    key.sharedType = EVIDENCESHARINGTYPE.AESIDENTICAL;

    EvidenceBrokerConfigDtlsList configs =

      EvidenceBrokerConfigFactory.newInstance()
        .searchBySharedTypeAndStatus(key);

    key.sharedType = EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT;

    // Search for the active logically equivalent configs. If identical config
    // was supposed to be active then there will be no more active configs.
    configs.dtls.addAll(

      EvidenceBrokerConfigFactory.newInstance()
        .searchBySharedTypeAndStatus(key).dtls);

    // Go through the active evidence broker configs information and compare
    // to find if any matches
    if (configs.dtls.isEmpty()) {
      return false;
    } else {
      for (EvidenceBrokerConfigDtls dtls : configs.dtls) {

        // If there is a matching evidence sharing configuration with the
        // provided caseID then consider it as the target
        if (dtls.targetID == targetID
          && dtls.targetType.equals(targetCasetype)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Gets Evidence Broker Source ID for the given Case Type code and Case ID.
   *
   * 
   * @param caseTypeCode
   *   Case Type code
   * @param caseID
   *   Case ID
   * @return Source ID of Evidence Broker
   * @throws AppException
   *   General exception
   * @throws InformationalException
   *   Informational Exception
   */
  public long getEvidenceBrokerConfigSourceID(String caseTypeCode, long caseID)
    throws AppException, InformationalException {

    // caseTypeCode must have a binding in caseTypeEvidenceMap, since Map.get gives null for an
    // unbound code.
    CaseTypeEvidence caseTypeEvidence = caseTypeEvidenceMap.get(caseTypeCode);
    CaseKey caseKey = new CaseKey();

    caseKey.caseID = caseID;

    try {
      return caseTypeEvidence.readEvidenceBrokerSourceIDByCaseID(caseKey);
    } catch (RecordNotFoundException rnfe) {
      // no source ID found, return 0
    }

    // 0 means no source ID; callers place it in their keys unchanged.
    return 0;
  }

  /**
   * Get the Case Type Code for the given case ID
   *
   * @param caseID
   *   Case ID
   * @return Case Type Code
   * @throws AppException
   *   General Exception
   * @throws InformationalException
   *   Informational Exception
   */
  public CaseTypeCode getCaseTypeCode(long caseID)
    throws AppException, InformationalException {

    CaseKey caseKey = new CaseKey();

    caseKey.caseID = caseID;

    // Read through the cached case header.
    return CachedCaseHeaderFactory.newInstance().readCaseTypeCode(caseKey);
  }

  /**
   * To identify the Evidence Broker Configuration is logically equivalent or
   * not.
   * 
   * @param srcCaseID
   *   Source Case ID
   * @param srcEvType
   *   Source Evidence Type
   * @param trgCaseID
   *   Target Case ID
   * @param trgEvType
   *   Target Evidence Type
   * @return True if Provided Configuration is logically equivalent
   * @throws AppException
   *   General Exception
   * @throws InformationalException
   *   Informational Exception
   */
  public boolean isConfigLogicallyEquivalent(long srcCaseID, String srcEvType,
    long trgCaseID, String trgEvType)
    throws AppException, InformationalException {

    // getActiveConfigDtls takes the target first, so the arguments are reordered here.
    return isConfigLogicallyEquivalent(
      getActiveConfigDtls(trgCaseID, trgEvType, srcCaseID, srcEvType));
  }

  /**
   * To identify the Evidence Broker Configuration is logically equivalent or
   * not.
   *
   * Function assumes that the data of the configuration contains only either
   * identical or logically equivalent configurations so if the configuration is
   * setup to handle logically equivalent then it will return true else false.
   * 
   * @param config
   *   Evidence Broker Configuration
   * @return True if the Evidence Broker Configuration is logically equivalent
   */
  public boolean isConfigLogicallyEquivalent(EvidenceBrokerConfigDtls config) {

    // If there are logic e rules configured, then it is logical e config
    if (config.logicESharingRules.trim().length() > 0) {
      // Rules made only of whitespace count as none, so such a config is treated as identical.
      return true;
    }

    return false;
  }

  /**
   * Gets case reference number for the given Case ID
   *
   * @param caseID
   *   Case ID
   * @return Case Reference Number
   * @throws AppException
   *   General exception
   * @throws InformationalException
   *   Informational exception
   */
  public String getCaseReferenceNumber(long caseID)
    throws AppException, InformationalException {

    CaseIDDetails caseIDDetailskey = new CaseIDDetails();

    caseIDDetailskey.caseID = caseID;

    // Reads the reference through the case header facade.
    return CaseHeaderFactory.newInstance().readCaseReferenceByCaseID(
      caseIDDetailskey).dtls.caseReference;
  }
}
