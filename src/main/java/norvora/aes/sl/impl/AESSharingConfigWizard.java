package norvora.aes.sl.impl;

import norvora.aes.facade.fact.EvidenceSharingAdminFactory;
import norvora.aes.facade.struct.SharingConfigIdenticalEvidencesDetails;
import norvora.aes.facade.struct.SharingConfigLEEvidencesDetails;
import norvora.aes.facade.struct.SharingConfigWizardStoredDetails;
import norvora.aes.facade.struct.SourceAndTargetPartyDetails;
import norvora.codetable.EVIDENCESHARINGTYPE;
import norvora.core.sl.struct.SharedEvidenceTypeDetailsList;
import norvora.evidencebroker.sl.struct.SourceAndTargetKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetNameDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

/**
 * Backs the add pages of the evidence sharing configuration wizard, building the key for each
 * facade call from the source and target stored by the wizard.
 */
public class AESSharingConfigWizard {

  /**
   * This function is used to get the Advanced Evidence Sharing Identical
   * Evidence Type details for the selected source and target cases during the
   * add page of Advanced Evidence Sharing configuration wizard.
   * 
   * @param sharingConfigWizardStoredDetails - Source and Target Details
   */
  public SharingConfigIdenticalEvidencesDetails getIdenticalEvidencesDetails(
    final SharingConfigWizardStoredDetails sharingConfigWizardStoredDetails)
    throws AppException, InformationalException {

    // declare the return objects
    final SharingConfigIdenticalEvidencesDetails details =
      new SharingConfigIdenticalEvidencesDetails();

    // set the parameters for ADF call
    final SourceAndTargetKey sourceAndTargetKey = new SourceAndTargetKey();

    // Restricts the listing to identical sharing; the logically equivalent page builds the same
    // key with the other sharing type.
    sourceAndTargetKey.sharedType = EVIDENCESHARINGTYPE.AESIDENTICAL;
    // IDs and case types come from the source and target selections stored by the wizard.
    sourceAndTargetKey.sourceID =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.sourceList.sharingPartyID;
    sourceAndTargetKey.sourceType =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.sourceList.sharingPartyCaseType;
    sourceAndTargetKey.targetID =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.targetList.sharingPartyID;
    sourceAndTargetKey.targetType =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.targetList.sharingPartyCaseType;

    // call ADF to get identical evidence type details for source and targets
    final SharedEvidenceTypeDetailsList sharedEvidenceTypeDetails =
      EvidenceSharingAdminFactory.newInstance()
        .listIdenticalEvidenceTypesAvailableForSharing(sourceAndTargetKey);

    // Copies the facade result into the return struct's list by struct assignment.
    details.evidenceTypeDetailsList.assign((Struct) sharedEvidenceTypeDetails);

    // Get source and targets' name details
    details.sourceAndTargetNameDetails =
      getSourceAndTargetDesc(sharingConfigWizardStoredDetails);

    return details;
  }

  /* Method that get the source ID and target ID's name

   * @param sharingConfigWizardStoredDetails
   *
   * @return SourceAndTargetNameDetails for the source party ID and target party
   * ID provided
   */
  private SourceAndTargetNameDetails getSourceAndTargetDesc(
    final SharingConfigWizardStoredDetails sharingConfigWizardStoredDetails)
    throws AppException, InformationalException {

    // set parameters for ADF call
    final SourceAndTargetPartyDetails sourceAndTargetPartyDetails =
      new SourceAndTargetPartyDetails();

    // Names are resolved from case types and party names, not from party IDs.
    sourceAndTargetPartyDetails.sourceCaseType =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.sourceList.sharingPartyCaseType;
    sourceAndTargetPartyDetails.sourcePartyName =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.sourceList.partyName;
    sourceAndTargetPartyDetails.targetCaseType =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.targetList.sharingPartyCaseType;
    sourceAndTargetPartyDetails.targetPartyName =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.targetList.partyName;

    // call ADF to get name details for source and target
    return EvidenceSharingAdminFactory.newInstance()
      .getSourceAndTargetDesc(sourceAndTargetPartyDetails);
  }

  /**
   * This function is used to get the Advanced Evidence Sharing Logically
   * Equivalent evidence type details for the selected source and target cases
   * during the add page of Advanced Evidence Sharing configuration wizard.
   * 
   * @param sharingConfigWizardStoredDetails - Source and Target Details
   */
  public SharingConfigLEEvidencesDetails getLogicallyEEvidencesDetails(
    final SharingConfigWizardStoredDetails sharingConfigWizardStoredDetails)
    throws AppException, InformationalException {

    // declare the return objects
    final SharingConfigLEEvidencesDetails details =
      new SharingConfigLEEvidencesDetails();

    // set the parameters for ADF call
    final SourceAndTargetKey sourceAndTargetKey = new SourceAndTargetKey();

    // The same key as on the identical page apart from the sharing type; both facade calls below
    // reuse it.
    sourceAndTargetKey.sharedType = EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT;
    sourceAndTargetKey.sourceID =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.sourceList.sharingPartyID;
    sourceAndTargetKey.sourceType =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.sourceList.sharingPartyCaseType;
    sourceAndTargetKey.targetID =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.targetList.sharingPartyID;
    sourceAndTargetKey.targetType =
      sharingConfigWizardStoredDetails.sourceAndTargetDtls.targetList.sharingPartyCaseType;

    // call ADF to get evidence sharing config details for the information
    // provided on previous page
    details.ebConfigDetailsList =
      EvidenceSharingAdminFactory.newInstance()
        .getEvidenceSharingConfigDetailsListBySourceAndTarget(sourceAndTargetKey);

    // call ADF to get logically e evidence type details for the source and
    // target details
    details.sharedEvidenceTypes =
      EvidenceSharingAdminFactory.newInstance()
        .listLogicEEvidenceTypesAvailableForSharing(sourceAndTargetKey);

    // get source and target name details
    details.sourceAndTargetNameDetails =
      getSourceAndTargetDesc(sharingConfigWizardStoredDetails);

    // Configs, evidence types and names come from three separate facade calls.
    return details;
  }

}
