package norvora.aes.facade.intf;

import norvora.aes.facade.struct.ActionOptions;
import norvora.aes.facade.struct.ActionPageDetails;
import norvora.aes.facade.struct.CommaSeperatedEvidenceDescriptorsIDs;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndActiveDate;
import norvora.aes.facade.struct.EvidenceDetailsList;
import norvora.aes.facade.struct.EvidenceWizardSelection;
import norvora.aes.facade.struct.IncomingBusinessObjectComparisonData;
import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.aes.facade.struct.LinkEvidenceKey;
import norvora.aes.facade.struct.RemoveExistingEvidenceKey;
import norvora.aes.facade.struct.UpdateActionWizardSelection;
import norvora.aes.facade.struct.UpdateBusinessObjectDetails;
import norvora.aes.facade.struct.UpdateEvidenceConfirmationList;
import norvora.core.sl.entity.struct.EffectiveFromDateStruct;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.PageNameDetails;
import norvora.core.sl.struct.EvidenceCaseKey;
import norvora.core.struct.CaseKey;
import norvora.guidedchanges.facade.struct.WizardKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;

/**
 * Facade class for Incoming Evidence on an ongoing case.
 */
@BizInterface(BizInterfaceType.FACADE)
public interface IncomingEvidence {

  /**
   * Method to display list of Incoming BusinessObject details.
   * 
   * @param key
   *            The case id key
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  public IncomingBusinessObjectDetailsList getIncomingBusinessObjectDetailsList(
    CaseKey key)
    throws AppException, InformationalException;

  /**
   * Method is to populate {@link IncomingBusinessObjectComparisonData}
   * 
   * @param key
   *            the key of the incoming evidence
   * @return incomingBOComparisonData {@link IncomingBusinessObjectComparisonData}
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  public IncomingBusinessObjectComparisonData getIncomingBusinessObjectComparisonData(
    CommaSeperatedEvidenceDescriptorsIDs key)
    throws AppException, InformationalException;

  /**
   * Return pagename of incoming add to case
   * @param key - the evidencecase id key
   * @return the page name
   * @throws AppException - general exception generic signature
   * @throws InformationalException - general exception generic signature
   */
  public PageNameDetails readIncomingAddToCasePage(EvidenceCaseKey key)
    throws AppException, InformationalException;

  /**
   * Mark a set of incoming evidence descriptors as 'dismissed'. The set of
   * evidence descriptors will be either a single incoming evidence instance
   * (such as an employer) or a business object - a number of evidence
   * descriptors (such as employers, properties and investments) linked
   * together at IEG.
   *
   * @param evidenceDescriptorDtls
   *            The key of the evidence descriptor
   * @throws AppException generic exception signature
   * @throws InformationalException generic exception signature
   */
  public void dismiss(EvidenceDescriptorKey evidenceDescriptorDtls)
    throws AppException, InformationalException;

  /**
   * Read list of possible duplicate evidences.
   * 
   * @param evidenceDescriptorDtls
   *            includes evidenceID and business start date of the evidence.
   * @return list of possible duplicates.
   * @throws AppException
   *             generic exception signature
   * @throws InformationalException
   *             generic exception signature
   */
  public EvidenceDetailsList readPossibleDuplicates(
    EvidenceDescriptorIDAndActiveDate evidenceDescriptorDtls)
    throws AppException, InformationalException;

  /**
   * Links the two evidence id's as duplicates.
   * 
   * @param linkedEvidencesKey
   *            the evidences to link
   * @throws AppException
   * @throws InformationalException
   */
  public void markAsDuplicate(LinkEvidenceKey linkedEvidencesKey)
    throws AppException, InformationalException;

  /**
   * Read list of incoming evidences that will be automatically removed from other cases in
   * addition to the current evidence
   *
   * @param incomingEvidenceDtls
   *            - key of the incoming evidence descriptor
   * @param existingEvidencesList
   *            - external ids of evidences that will be suspended if incoming is included in
   *            the case
   * @return List of incoming evidence details
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   *
   */
  public EvidenceDetailsList readPendingRemovalIncomingEvidenceList(
    EvidenceDescriptorKey incomingEvidenceDtls,
    CommaSeperatedEvidenceDescriptorsIDs existingEvidencesList)
    throws AppException, InformationalException;

  /**
   * Links an incoming evidence to an existing evidence
   *
   * @param linkEvidenceKey
   *            - contains external id of existing and incoming evidence
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  public void removeExistingAndLink(LinkEvidenceKey linkEvidenceKey)
    throws AppException, InformationalException;

  /**
   * Creates a wizard store for the guided changes engine.
   *
   * @return <code>WizardKey</code> Wizard storage key.
   *
   * @throws AppException Generic Exception Signature
   * @throws InformationalException Generic Exception Signature
   */
  public WizardKey createWizardStore()
    throws AppException, InformationalException;

  /**
   * Stores the result from incoming add to case page in guided change store and
   * validates the user's selection
   * @param existing - struct holding the information about step's "Existing data to be updated" selection
   * @throws AppException
   * @throws InformationalException
   */
  public void storeIncomingAndExistingForUpdateWithIncoming(
    EvidenceWizardSelection existing)
    throws AppException, InformationalException;

  /**
   * Stores the result from incoming add to case update with incoming page
   * @param updateWithIncomingActionDetails the selected action
   * @throws AppException
   * @throws InformationalException
   */
  public void storeUpdateWithIncomingAction(
    UpdateActionWizardSelection updateWithIncomingActionDetails)
    throws AppException, InformationalException;

  /**
   * Read the possible existing evidences that are suitable for update with incoming
   * @param possibleIncomingDtls
   *            - contains active business date of the incoming evidence
   * @return
   *            - list of evidences
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceDetailsList readPossibleIncomingEvidence(
    EvidenceDescriptorIDAndActiveDate possibleIncomingDtls)
    throws AppException, InformationalException;

  /**
   * Read the effective from (happened on) date of an evidence
   * @param wizardKey
   * 			wizard store key
   * @return
   * 			effective from date of an incoming evidence
   * @throws AppException
   * @throws InformationalException
   */
  public EffectiveFromDateStruct readIncomingEvidenceEffectiveFromDate(
    WizardKey wizardKey)
    throws AppException, InformationalException;

  /**
   * Read the effective from (happened on) date of an evidence
   * @param wizardKey
   * 			wizard store key
   * @return
   * 			effective from date of an existing evidence
   * @throws AppException
   * @throws InformationalException
   */
  public EffectiveFromDateStruct readExistingEvidenceEffectiveFromDate(
    WizardKey wizardKey)
    throws AppException, InformationalException;

  /**
   * Method is to retrieve action options for the evidence action
   *
   * @param evidenceDescriptorKey the evidence descriptor key
   * @return the action options
   * @throws AppException
   *           - general exception signature
   * @throws InformationalException
   *           - general exception signature
   */
  public ActionOptions getActionOptions(
    EvidenceDescriptorKey evidenceDescriptorKey)
    throws AppException, InformationalException;

  /**
   * Determines the action, view or update of incoming changes.
   * @param wizardKey
   *            key of the wizard store.
   * @return
   * 			the user selected action.
   * @throws AppException
   * @throws InformationalException
   */
  public ActionPageDetails readIncomingModifyPage(WizardKey wizardKey)
    throws AppException, InformationalException;

  /**
   * Stores the result from incoming modify page in guided changes store
   * @param updateWithIncomingActionDetails the selected action
   * @throws AppException
   * @throws InformationalException
   */
  public void storeRetainExistingAction(
    UpdateActionWizardSelection updateWithIncomingActionDetails)
    throws AppException, InformationalException;

  /**
   * Stores the result from incoming add to case retain existing page in guided change store
   * @param retainExistingIncomingDetails the user's selection
   * @throws AppException
   * @throws InformationalException
   */
  public void storeIncomingAndExistingForRetainExisting(
    EvidenceWizardSelection retainExistingIncomingDetails)
    throws AppException, InformationalException;

  /**
   * Remove a business object entity from incoming enquiry.
   *
   * @param key
   *            - {@link CommaSeperatedEvidenceDescriptorsIDs} includes
   *            primary evidence ID of the enquiry. Business Object ID is set to
   *            0.
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  public void dismissBusinessObject(CommaSeperatedEvidenceDescriptorsIDs key)
    throws AppException, InformationalException;

  /**
   * Method to add incoming business object to current member PDC.
   *
   * @param key
   *            which holds comma separated incoming evidence descriptors IDs
   *            that will be added to case
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  public void addToCase(CommaSeperatedEvidenceDescriptorsIDs key)
    throws AppException, InformationalException;

  /**
   * Links an incoming evidence to an existing evidence and suspends the
   * existing.
   *
   * @param removeExistingEvidenceKey
   *            - contains external id of existing and incoming evidence
   * @throws AppException - general exception signature
   * @throws InformationalException - general exception signature
   */
  public void removeExisting(RemoveExistingEvidenceKey removeExistingEvidenceKey)
    throws AppException, InformationalException;

  /**
   * Updates existing business object with incoming business object.
   *
   * @param details
   *            information about existing business object, incoming business
   *            object, and potential clashes
   * @throws AppException
   *           - general Exception Signature
   * @throws InformationalException
   *           - general Exception Signature
   */
  public void updateBusinessObject(UpdateBusinessObjectDetails details)
    throws AppException, InformationalException;

  /**
   * Method to display messages in case of clashes or exceptions or simply.
   *
   * @param details
   *            information about existing business object, incoming business
   *            object, and potential clashes
   * @return the messages to display
   * @throws AppException
   *           - general exception signature
   * @throws InformationalException
   *           - general exception signature
   */
  public UpdateEvidenceConfirmationList getMessagesForDisplay(
    UpdateBusinessObjectDetails details)
    throws AppException, InformationalException;

}
