package norvora.aes.facade.intf;

import norvora.aes.facade.struct.SharingConfigFlowDetailsList;
import norvora.aes.facade.struct.SourceAndTargetPartyDetails;
import norvora.core.sl.struct.SharedEvidenceTypeDetailsList;
import norvora.core.sl.struct.SharedEvidenceTypeSourceTargetList;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigIDAndVersionNoDetails;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigKey;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetails;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetailsList;
import norvora.evidencebroker.sl.struct.EvidenceSharingConfigDetails;
import norvora.evidencebroker.sl.struct.EvidenceSharingConfigDetailsList;
import norvora.evidencebroker.sl.struct.MultipleEvidenceSharingConfigCreateDetails;
import norvora.evidencebroker.sl.struct.SourceAndTargetKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * Facade for administering evidence sharing configurations between a source and a target party.
 * The interface is marked INTERNAL, but each method also declares its own access level: the read,
 * list and lookup operations are EXTERNAL, while the create, cancel and modify operations are
 * INTERNAL. A new method should state its level explicitly in the same way, and every method
 * declares AppException and InformationalException.
 */
@AccessLevel(AccessLevelType.INTERNAL)
@BizInterface(BizInterfaceType.FACADE)
public interface EvidenceSharingAdmin {

  /**
   * Returns the details of sharing configurations.
   *
   * @return The sharing configuration objects.
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public SharingConfigFlowDetailsList listEvidenceSharingConfigFlow()
    throws AppException, InformationalException;

  /**
   * Returns the details of an evidence sharing configuration object.
   *
   * @param key The evidence broker configuration key.
   * @return The evidence sharing configuration object.
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public EvidenceSharingConfigDetails readEvidenceSharingConfigDetails(
    EvidenceBrokerConfigKey key)
    throws AppException, InformationalException;

  /**
   * Returns the details of the child evidence sharing configurations of given evidence config key.
   * 
   * @param key The evidence broker configuration key. 
   * @return The evidence sharing configuration object list.
   * 
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   *
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public EvidenceSharingConfigDetailsList listEvidenceTypesSharingConfigDetails(
    EvidenceBrokerConfigKey key)
    throws AppException, InformationalException;

  /**
   * Returns the list of identical evidence types that can be shared for the given source and target parties. However, it
   * does not return the list of evidence types which are already configured.
   *
   * @param srcTgtKey - Contains the key details for a particular source and target parties.
   * @return List of identical evidence types available for sharing.
   * @throws AppException - Generic Exception Signature
   * @throws InformationalException - Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public SharedEvidenceTypeDetailsList listIdenticalEvidenceTypesAvailableForSharing(
    SourceAndTargetKey srcTgtKey)
    throws AppException, InformationalException;

  /**
   * Returns the description of a source and target party.
   *
   * @param sourceAndTargetPartyDetails The source and target party.
   * @return The details of source and target party.
   * 
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public SourceAndTargetNameDetails getSourceAndTargetDesc(
    SourceAndTargetPartyDetails sourceAndTargetPartyDetails)
    throws AppException, InformationalException;

  /**
   * Creates identical evidence types configuration.
   *
   * @param evidenceCreateDetails - struct containing information about
   * the identical evidence types, source party and target party.
   *
   * @throws AppException -
   *           general exception signature
   * @throws InformationalException -
   *           general exception signature
   *
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void createIdenticalEvidenceSharingConfig(
    MultipleEvidenceSharingConfigCreateDetails evidenceCreateDetails)
    throws AppException, InformationalException;

  /**
   * Creates logically equivalent evidence types configuration.
   *
   * @param detailsList - struct containing information about
   * the source equivalent evidence type, source party, 
   * target equivalent evidence type, and target party.
   *
   * @throws AppException -
   *           general exception signature
   * @throws InformationalException -
   *           general exception signature
   *
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void createLogicallyEquivalentEvidenceSharingConfig(
    EvidenceBrokerConfigurationDetails detailsList)
    throws AppException, InformationalException;

  /**
   * Returns the list of logical evidence types available for sharing 
   * between the given source and the target parties. However, it does
   * not return the list of logical evidence types which are already 
   * configured.
   *
   * @param srcTgtKey Contains the unique key of the source and 
   * target party.
   * @return List of equivalent evidence types available for mapping.
   * @throws AppException -
   *           general exception signature
   * @throws InformationalException -
   *           general exception signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public SharedEvidenceTypeSourceTargetList listLogicEEvidenceTypesAvailableForSharing(
    SourceAndTargetKey srcTgtKey)
    throws AppException, InformationalException;

  /**
   * Get the list of evidence sharing configurations filtered by source and target
   * parties, in which active date is not end dated. 
   * 
   * @param srcTgtKey Key containing source and target parties.
   * @return List of Evidence sharing configurations.
   * @throws AppException -
   *           general exception signature
   * @throws InformationalException -
   *           general exception signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public EvidenceBrokerConfigurationDetailsList getEvidenceSharingConfigDetailsListBySourceAndTarget(
    SourceAndTargetKey srcTgtKey)
    throws AppException, InformationalException;

  /**
   * Returns identical evidence type details for a given sharing 
   * configuration key.
   *
   * @param key Contains the unique key of the sharing configuration.
   * @return List of identical evidence type details.
   * @throws AppException -
   *           general exception signature
   * @throws InformationalException -
   *           general exception signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public EvidenceSharingConfigDetailsList listIdenticalEvidenceTypeDetails(
    EvidenceBrokerConfigKey key)
    throws AppException, InformationalException;
  
  /**
   * Returns logically equivalent evidence type details for a given sharing 
   * configuration key.
   *
   * @param key Contains the unique key of the sharing configuration.
   * @return List of logically equivalent evidence type details.
   * @throws AppException -
   *           general exception signature
   * @throws InformationalException -
   *           general exception signature
   */
  @AccessLevel(AccessLevelType.EXTERNAL)
  public EvidenceSharingConfigDetailsList listLogicallyEEvidenceTypeDetails(
    EvidenceBrokerConfigKey key)
    throws AppException, InformationalException;

  /**
   * Cancel an evidence sharing config which has multiple evidence configuration items
   * @param cancelDtls the ID and version number of the configuration
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void cancelMultipleEvidenceSharingConfig(
    EvidenceBrokerConfigIDAndVersionNoDetails cancelDtls)
    throws AppException, InformationalException;

  /**
   * saves the page details for Logically Equivalent Type details Page
   *
   * @param details the configuration details to save
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  @AccessLevel(AccessLevelType.INTERNAL)
  public void modifyLogicallyEEvidenceConfig(
    EvidenceBrokerConfigDtls details)
    throws AppException, InformationalException;
}
