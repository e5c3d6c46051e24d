package norvora.aes.facade.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESINCOMINGMODIFYTYPE;
import norvora.aes.facade.struct.ActionOptions;
import norvora.aes.facade.struct.ActionPageDetails;
import norvora.aes.facade.struct.CommaSeperatedEvidenceDescriptorsIDs;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndActiveDate;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndConflictInd;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndConflictIndList;
import norvora.aes.facade.struct.EvidenceDetails;
import norvora.aes.facade.struct.EvidenceDetailsList;
import norvora.aes.facade.struct.EvidenceWizardSelection;
import norvora.aes.facade.struct.IncomingBusinessObjectComparisonData;
import norvora.aes.facade.struct.IncomingBusinessObjectDetailsList;
import norvora.aes.facade.struct.IncomingModifyWizardStoreDetails;
import norvora.aes.facade.struct.IncomingScreenData;
import norvora.aes.facade.struct.LinkEvidenceKey;
import norvora.aes.facade.struct.RemoveExistingEvidenceKey;
import norvora.aes.facade.struct.UpdateActionWizardSelection;
import norvora.aes.facade.struct.UpdateBusinessObjectDetails;
import norvora.aes.facade.struct.UpdateEvidenceConfirmation;
import norvora.aes.facade.struct.UpdateEvidenceConfirmationList;
import norvora.aes.message.BPOINCOMINGEVIDENCE;
import norvora.aes.sl.bor.impl.BORTargetEvidence;
import norvora.aes.sl.entity.fact.AESMatchedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.incomingevidence.impl.EvidenceMaintenanceUtil;
import norvora.aes.sl.incomingevidence.impl.IncomingEvidenceMaintenanceHandler;
import norvora.aes.sl.incomingevidence.impl.IncomingEvidenceUtil;
import norvora.codetable.CASEEVIDENCE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.EVIDENCENATURE;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.entity.struct.EffectiveFromDateStruct;
import norvora.core.sl.impl.CaseTypeEvidence;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.CaseIDStatusAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.PageNameDetails;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKeyList;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidencePeriod;
import norvora.core.sl.struct.EvidenceCaseKey;
import norvora.core.struct.CaseKey;
import norvora.dynamicevidence.util.impl.DateUtil;
import norvora.evidence.impl.EvidenceNature;
import norvora.guidedchanges.facade.struct.WizardKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;
import norvora.util.type.Date;
import norvora.util.type.DateRange;
import norvora.wizardpersistence.impl.WizardPersistentState;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Implementation details : this is where you add your custom logic to
 * override the default generated implementation
 */
public class IncomingEvidence extends norvora.aes.facade.base.IncomingEvidence {

  @Inject
  protected EvidenceNature evidenceNature;

  @Inject
  private IncomingEvidenceUtil util;

  @Inject
  private IncomingEvidenceMaintenanceHandler evidenceMaintenanceHelper;

  @Inject
  private EvidenceMaintenanceUtil evidenceMaintenanceUtil;
  
  @Inject
  private IncomingEvidenceUtil incomingEvidenceUtil;

  @Inject
  protected Map<String, CaseTypeEvidence> caseTypeEvidenceMap;
  
  public IncomingEvidence() {

    // Fields marked @Inject are filled only through this call when the object is built with new
    // rather than by Guice.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * @param caseKey
   * @return IncomingBusinessObjectDetailsList
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public IncomingBusinessObjectDetailsList
    getIncomingBusinessObjectDetailsList(CaseKey caseKey)
      throws AppException, InformationalException {

    // get all the incoming evidence descriptors for the case
    EvidenceDescriptorKeyList incomingEvidenceDescriptorKeyList = util
      .readIncomingEvidence(caseKey);

    // obtain a map of potential incoming business objects
    LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>>
      familyMap = util.getIncomingBusinessObjectsFamilyMap(
        incomingEvidenceDescriptorKeyList);

    // convert the family map to incoming business object details list
    return util
      .convertBusinessObjectFamilyMapIntoDisplayDetailsList(familyMap);
  }

  /**
   * @param commaSeperatedEvidenceDescriptorsIDs
   * @return IncomingBusinessObjectComparisonData
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public IncomingBusinessObjectComparisonData
    getIncomingBusinessObjectComparisonData(
      CommaSeperatedEvidenceDescriptorsIDs commaSeperatedEvidenceDescriptorsIDs)
        throws AppException, InformationalException {

    // reading all the descriptor IDs comma seperated in the input field and
    // create a key list to be processed
    EvidenceDescriptorKeyList evidenceDescriptorKeyList = util
      .splitEvidenceDescriptorIDsFromCommaSeparatedString(
        commaSeperatedEvidenceDescriptorsIDs);

    IncomingScreenData incomingScreenData = util
      .createIncomingScreenData(evidenceDescriptorKeyList);
    // determine actions to be provided to users for possible existing business
    // objects
    util.determineActions(incomingScreenData);

    // determineActions fills the screen data in place, so it must run before the JSON conversion.
    IncomingBusinessObjectComparisonData incomingBusinessObjectComparisonData =
      new IncomingBusinessObjectComparisonData();
    incomingBusinessObjectComparisonData.comparisonData = util
      .convertToJson(incomingScreenData);

    return incomingBusinessObjectComparisonData;
  }

  /**
   * @param evidenceCaseKey
   * @return PageNameDetails
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public PageNameDetails readIncomingAddToCasePage(
    EvidenceCaseKey evidenceCaseKey)
      throws AppException, InformationalException {

    // Returned empty when the nature is neither dynamic nor static.
    PageNameDetails pageNameDetails = new PageNameDetails();

    // read the nature of the evidence
    EVIDENCENATUREEntry evidenceNatureCode =
      evidenceNature.getEvidenceNatureCode(
        CASEEVIDENCEEntry.get(evidenceCaseKey.evidenceKey.evType));

    // if it is a dynamic evidence
    if (EVIDENCENATURE.DYNAMIC.equals(evidenceNatureCode.getCode())) {
      // read dynamic evidence page name details
      pageNameDetails = util.readDynamicEvidenceAddToCasePage(
        evidenceCaseKey);
    } else {
      // if it is a static evidence
      if (EVIDENCENATURE.STATIC.equals(evidenceNatureCode.getCode())) {
        // read static evidence page name details
        pageNameDetails = util.readStaticEvidenceAddToCasePage(
          evidenceCaseKey);
      }
    }

    return pageNameDetails;
  }

  /**
   * @param evidenceDescriptorKey
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#dismiss(norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey)
   */
  @Override
  public void dismiss(EvidenceDescriptorKey evidenceDescriptorKey)
    throws AppException, InformationalException {

    // create an instance of descriptor object to perform operation on the
    // Incoming record
    EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // read the incoming descriptor
    EvidenceDescriptorDtls evidenceDescriptorDtls = evidenceDescriptorObj
      .read(evidenceDescriptorKey);

    // mark incoming descriptor as Dismissed
    util.dismiss(evidenceDescriptorDtls);

    // check if the entire incoming business object is dismissed or not and do
    // the needful
    util.checkIncomingBusinessObjectAndRemoveIfNeeded(
      evidenceDescriptorDtls.successionID);
  }

  /**
   * @param evidenceDescriptorIDAndActiveDate
   * @return EvidenceDetailsList
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public EvidenceDetailsList readPossibleDuplicates(
    EvidenceDescriptorIDAndActiveDate evidenceDescriptorIDAndActiveDate)
      throws AppException, InformationalException {

    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID =
      evidenceDescriptorIDAndActiveDate.evidenceDescriptorID;

    EvidenceDetailsList evidenceDetailsList = new EvidenceDetailsList();

    EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // read incoming descriptor
    EvidenceDescriptorDtls evidenceDescriptorDtls = evidenceDescriptorObj
      .read(evidenceDescriptorKey);

    // search for possible duplicates using case ID, evidence type
    // and active status as alternate key search criteria
    CaseIDStatusAndEvidenceTypeKey caseIDStatusAndEvidenceTypeKey =
      new CaseIDStatusAndEvidenceTypeKey();
    // Only ACTIVE descriptors of the same case and evidence type are listed. The search returns
    // related IDs, which readEvidenceDetails resolves back to descriptors.
    caseIDStatusAndEvidenceTypeKey.caseID = evidenceDescriptorDtls.caseID;
    caseIDStatusAndEvidenceTypeKey.evidenceType =
      evidenceDescriptorDtls.evidenceType;
    caseIDStatusAndEvidenceTypeKey.statusCode =
      EVIDENCEDESCRIPTORSTATUS.ACTIVE;

    // search for possible duplicates using above search criteria
    RelatedIDAndEvidenceTypeKeyList possibleDuplicateKeyList =
      evidenceDescriptorObj
        .searchByCaseIDTypeAndStatus(caseIDStatusAndEvidenceTypeKey);

    // iterate over list of possible duplicate
    for (RelatedIDAndEvidenceTypeKey relatedIDAndType : possibleDuplicateKeyList.dtls) {

      // read all details about the individual possible duplicate and map
      // against the respective field in descriptor list
      evidenceDetailsList.dtls
        .add(readEvidenceDetails(relatedIDAndType));
    }

    return evidenceDetailsList;
  }

  /**
   * 
   * @param relatedIDAndEvidenceTypeKey
   * @return EvidenceDetails
   * @throws AppException
   * @throws InformationalException
   */
  EvidenceDetails readEvidenceDetails(
    RelatedIDAndEvidenceTypeKey relatedIDAndEvidenceTypeKey)
      throws AppException, InformationalException {

    // create an instance of evidence descriptor object
    EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // Looks up the descriptor by related ID and type rather than by descriptor ID.
    EvidenceDescriptorDtls evidenceDescriptorDtls = evidenceDescriptorObj
      .readByRelatedIDAndType(relatedIDAndEvidenceTypeKey);

    return util.convertDescriptorToEvidenceDetails(evidenceDescriptorDtls);
  }

  /**
   * @param linkEvidenceKey
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void markAsDuplicate(LinkEvidenceKey linkEvidenceKey)
    throws AppException, InformationalException {

    // Starts a fresh informational manager so the messages from this call are collected in it.
    TransactionInfo.setInformationalManager();

    // validate if both existing and incoming evidence is selected
    validateLinkEvidenceKey(linkEvidenceKey);

    // The workflow event is raised from the incoming descriptor as it is read here, before linking
    // and dismissal change it.
    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID =
      linkEvidenceKey.incomingEvidenceDescriptorID;

    // read descriptor from evidence descriptor factory
    EvidenceDescriptorDtls evidenceDescriptorDtls =
      EvidenceDescriptorFactory.newInstance().read(evidenceDescriptorKey);

    // raise evidence matched workflow event
    util.raiseWorkFlowEvent(evidenceDescriptorDtls);

    // link both the evidence records together
    util.linkRecords(linkEvidenceKey);

    // to mark the main incoming business object as dismissed
    EvidenceDescriptorKey incomingEvidenceDescriptorKey =
      new EvidenceDescriptorKey();
    // dismiss reads the descriptor again, so it sees any change made by linking, and then checks
    // the whole business object.
    incomingEvidenceDescriptorKey.evidenceDescriptorID =
      linkEvidenceKey.incomingEvidenceDescriptorID;

    // marking the finally linked incoming evidence record as dismissed
    dismiss(incomingEvidenceDescriptorKey);
  }

  /**
   * Validate if linked existing and incoming evidence descriptors are
   * populated or not
   * 
   * @param linkEvidenceKey
   * @throws InformationalException
   */
  void validateLinkEvidenceKey(LinkEvidenceKey linkEvidenceKey)
    throws InformationalException {

    // A zero ID means nothing was selected. A fatal-level message ends the operation as soon as it
    // is added, so callers never link or remove using a zero ID.
    if (linkEvidenceKey.existingEvidenceDescriptorID == 0
      || linkEvidenceKey.incomingEvidenceDescriptorID == 0) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_EVIDENCE_MUST_BE_SELECTED),
        "", InformationalElement.InformationalType.kFatalError);
    }
  }

  /**
   * @param existingEvidenceDescriptorKey
   * @param commaSeperatedIncomingEvidenceDescriptorIDs
   * @return EvidenceDetailsList
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public EvidenceDetailsList readPendingRemovalIncomingEvidenceList(
    EvidenceDescriptorKey existingEvidenceDescriptorKey,
    CommaSeperatedEvidenceDescriptorsIDs commaSeperatedIncomingEvidenceDescriptorIDs)
      throws AppException, InformationalException {

    EvidenceDetailsList evidenceDetailsList = new EvidenceDetailsList();

    // reading all the descriptor IDs comma seperated in the input field and
    // create a key list to be processes
    EvidenceDescriptorKeyList incomingEvidenceDescriptorKeyList = util
      .splitEvidenceDescriptorIDsFromCommaSeparatedString(
        commaSeperatedIncomingEvidenceDescriptorIDs);

    // create an instance of evidence descriptor object
    EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // read the existing evidence descriptor to compare it with incoming
    // evidence in order to find pending removal ones
    EvidenceDescriptorDtls existingEvidenceDescriptorDtls =
      evidenceDescriptorObj.read(existingEvidenceDescriptorKey);

    // iterate over all incoming evidence to find pending removal records to
    // be displayed to the user
    for (EvidenceDescriptorKey incomingEvidenceDescriptorKey : incomingEvidenceDescriptorKeyList.dtls) {

      // read the incoming record
      EvidenceDescriptorDtls incomingEvidenceDesciptorDtls =
        evidenceDescriptorObj.read(incomingEvidenceDescriptorKey);

      // keep pending removal incoming records of the same evidence type
      if (incomingEvidenceDesciptorDtls.pendingRemovalInd
        && incomingEvidenceDesciptorDtls.evidenceType
          .equals(existingEvidenceDescriptorDtls.evidenceType)
        && incomingEvidenceDesciptorDtls.statusCode.equals(
          EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT)) {
        // An incoming record is kept only when it is flagged pending removal, has the existing
        // record's evidence type, and is in IDENTICALINEDIT status. All three conditions must
        // hold.
        evidenceDetailsList.dtls.add(util
          .convertDescriptorToEvidenceDetails(incomingEvidenceDesciptorDtls));
      }
    }
    return evidenceDetailsList;
  }

  /**
   * @param linkEvidenceKey
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void removeExistingAndLink(LinkEvidenceKey linkEvidenceKey)
    throws AppException, InformationalException {

    // validate if both existing and incoming evidence is selected
    validateLinkEvidenceKey(linkEvidenceKey);

    // link both the evidence records together
    util.linkRecords(linkEvidenceKey);

    // removing the existing evidence record from the active list
    EvidenceDescriptorKey existingEvidenceDescriptorKey =
      new EvidenceDescriptorKey();
    // The existing record is removed only after linking succeeds. The incoming record is dismissed
    // after that.
    existingEvidenceDescriptorKey.evidenceDescriptorID =
      linkEvidenceKey.existingEvidenceDescriptorID;
    EvidenceControllerFactory.newInstance()
      .removeEvidence(existingEvidenceDescriptorKey);

    // to mark the main incoming business object as dismissed
    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID =
      linkEvidenceKey.incomingEvidenceDescriptorID;

    // marking the finally linked incoming evidence record as dismissed
    EvidenceDescriptorDtls evidenceDescriptorDtls =
      EvidenceDescriptorFactory.newInstance().read(evidenceDescriptorKey);
    util.dismiss(evidenceDescriptorDtls);

    // check if the entire incoming business object is dismissed or not and do
    // the needful
    util.checkIncomingBusinessObjectAndRemoveIfNeeded(
      evidenceDescriptorDtls.successionID);
  }

  /**
   * 
   * @param removeExistingEvidenceKey
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#removeExisting(norvora.aes.facade.struct.RemoveExistingEvidenceKey)
   */
  @Override
  public void removeExisting(
    RemoveExistingEvidenceKey removeExistingEvidenceKey)
      throws AppException, InformationalException {

    // create an instance of descriptor object to perform operation on the
    // descriptor records
    EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // reading all the descriptor IDs comma seperated in the input field and
    // create a key list to be processes
    CommaSeperatedEvidenceDescriptorsIDs incomingEvidenceDescriptorIDsList =
      new CommaSeperatedEvidenceDescriptorsIDs();
    incomingEvidenceDescriptorIDsList.commaSeparatedEvidenceDescriptorIDs =
      removeExistingEvidenceKey.commaSeparatedIncomingEvidenceDescriptorIDs;
    EvidenceDescriptorKeyList incomingEvidenceDescriptorKeyList = util
      .splitEvidenceDescriptorIDsFromCommaSeparatedString(
        incomingEvidenceDescriptorIDsList);

    // read existing evidence descriptor
    EvidenceDescriptorKey existingEvidenceDescriptorKey =
      new EvidenceDescriptorKey();
    existingEvidenceDescriptorKey.evidenceDescriptorID =
      removeExistingEvidenceKey.existingEvidenceDescriptorID;

    // The case and correction set of the existing record select the matched-evidence rows.
    EvidenceDescriptorDtls existingDescriptorDtls =
      evidenceDescriptorObj.read(existingEvidenceDescriptorKey);

    // read all matched evidence records associated with the Correction Set
    // ID and Case ID
    CorrectionSetIDCaseID correctionSetIDCaseID =
      new CorrectionSetIDCaseID();
    correctionSetIDCaseID.caseID = existingDescriptorDtls.caseID;
    correctionSetIDCaseID.correctionSetID =
      existingDescriptorDtls.correctionSetID;

    // to retrieve all the matched correction set evidence information from the
    // database after matching process
    AESMatchedEvidenceDtlsList matchedEvidenceList =
      AESMatchedEvidenceFactory.newInstance()
        .searchMatchedByCorrectionSetIDAndCaseID(correctionSetIDCaseID);

    // Set by any correction-set match. Once it is true, the exact-match pass below is skipped
    // entirely.
    boolean matchFound = false;

    // iterate over each matched record retrieved from the database
    if (!matchedEvidenceList.dtls.isEmpty()) {
      for (AESMatchedEvidenceDtls aesMatchedEvidenceDtls : matchedEvidenceList.dtls) {
        // iterate over each key to find a match with correction set id
        for (EvidenceDescriptorKey evidenceDescriptorKey : incomingEvidenceDescriptorKeyList.dtls) {
          // read dtls from incoming evidence descriptor
          EvidenceDescriptorDtls evidenceDescriptorDtls =
            evidenceDescriptorObj.read(evidenceDescriptorKey);
          // comparing correction set id from descriptors and matched entities
          if (aesMatchedEvidenceDtls.correctionSetID
            .equalsIgnoreCase(evidenceDescriptorDtls.correctionSetID)) {
            // Every incoming descriptor that shares the correction set ID is linked to the same
            // existing record. Each is then dismissed and its business object checked.
            LinkEvidenceKey linkEvidenceKey = new LinkEvidenceKey();
            // populate existing and incoming evidence descriptor IDs
            linkEvidenceKey.existingEvidenceDescriptorID =
              removeExistingEvidenceKey.existingEvidenceDescriptorID;
            linkEvidenceKey.incomingEvidenceDescriptorID =
              evidenceDescriptorDtls.evidenceDescriptorID;

            // validate if both existing and incoming evidence is selected
            validateLinkEvidenceKey(linkEvidenceKey);

            // link matched evidence descriptors
            util.linkRecords(linkEvidenceKey);

            // Remove the existing record, only once
            if (!matchFound) {
              EvidenceControllerFactory.newInstance()
                .removeEvidence(existingEvidenceDescriptorKey);
            }

            // mark main incoming business object as dismissed
            EvidenceDescriptorKey incomingEvidenceDescriptorKey =
              new EvidenceDescriptorKey();
            incomingEvidenceDescriptorKey.evidenceDescriptorID =
              linkEvidenceKey.incomingEvidenceDescriptorID;

            EvidenceDescriptorDtls incomingEvidenceDescriptorDtls =
              evidenceDescriptorObj.read(incomingEvidenceDescriptorKey);

            // Mark the incoming evidence record as dismissed
            util.dismiss(incomingEvidenceDescriptorDtls);

            // if the above evidence record is part of incoming business object,
            // check if
            // whole business object is dismissed or not and do the needful
            util.checkIncomingBusinessObjectAndRemoveIfNeeded(
              incomingEvidenceDescriptorDtls.successionID);
            // Force the code to skip the BOR matching
            matchFound = true;
          }
        }
        // the remaining matched rows share the same correction set
        if (matchFound) {
          break;
        }
      }
    }

    // This fallback runs only when there was no correction-set match. An incoming record qualifies
    // only if its evidence type equals the existing type ignoring case and the comparison wrapper
    // reports an exact match.
    if (!matchFound) {
      // wrap the existing evidence for comparison
      BORTargetEvidence borTargetEvidenceExisting =
        new BORTargetEvidence(existingDescriptorDtls);

      // iterate over the descriptors
      for (EvidenceDescriptorKey evidenceDescriptorKey : incomingEvidenceDescriptorKeyList.dtls) {

        // read evidence descriptor dtls
        EvidenceDescriptorDtls evidenceDescriptorDtls =
          evidenceDescriptorObj.read(evidenceDescriptorKey);

        // wrap the incoming evidence for comparison
        BORTargetEvidence borTargetEvidenceIncoming =
          new BORTargetEvidence(evidenceDescriptorDtls);

        // same evidence type and exact match with the existing evidence
        if (evidenceDescriptorDtls.evidenceType
          .equalsIgnoreCase(existingDescriptorDtls.evidenceType)
          && borTargetEvidenceIncoming.isExactMatch(
            borTargetEvidenceExisting)) {

          // Link the exact match and remove the existing record
          LinkEvidenceKey linkEvidenceKey = new LinkEvidenceKey();
          linkEvidenceKey.existingEvidenceDescriptorID =
            existingEvidenceDescriptorKey.evidenceDescriptorID;
          linkEvidenceKey.incomingEvidenceDescriptorID =
            evidenceDescriptorKey.evidenceDescriptorID;

          validateLinkEvidenceKey(linkEvidenceKey);

          // link the incoming and existing evidence
          util.linkRecords(linkEvidenceKey);

          EvidenceControllerFactory.newInstance()
            .removeEvidence(existingEvidenceDescriptorKey);

          EvidenceDescriptorDtls incomingEvidenceDescriptorDtls =
            evidenceDescriptorObj.read(evidenceDescriptorKey);

          util.dismiss(incomingEvidenceDescriptorDtls);

          util.checkIncomingBusinessObjectAndRemoveIfNeeded(
            incomingEvidenceDescriptorDtls.successionID);
          // All exact matches are processed, not just the first.
          matchFound = true;
        }
      }
      // Recorded as a plain error rather than a fatal one, so the failOperation call below is what
      // reports it.
      if (!matchFound) {
        TransactionInfo.getInformationalManager().addInformationalMsg(
          new AppException(
            BPOINCOMINGEVIDENCE.ERR_DELETE_EXISTING_FAILED_TO_FIND_VALID_MATCH),
          "", InformationalElement.InformationalType.kError);
      }
 
    }
    // Throws the collected errors if any were recorded during this call. Otherwise it returns
    // normally.
    TransactionInfo.getInformationalManager().failOperation();
  }

  /**
   * 
   * Create wizard store object and return as WizardKey
   * 
   * @return WizardKey
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public WizardKey createWizardStore() throws AppException,
    InformationalException {

    // Creates an empty store. The returned state ID is what every later wizard step reads and
    // modifies.
    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();
    // create a new store object
    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      new IncomingModifyWizardStoreDetails();
    WizardKey returnedKey = new WizardKey();

    returnedKey.wizardStateID =
      wizardPersistentStateObj.create(incomingModifyWizardStoreDetails);

    return returnedKey;
  }

  /**
   * 
   * @param evidenceWizardSelection
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#storeIncomingAndExistingForUpdateWithIncoming(norvora.aes.facade.struct.EvidenceWizardSelection)
   */
  @Override
  public void storeIncomingAndExistingForUpdateWithIncoming(
    EvidenceWizardSelection evidenceWizardSelection)
      throws AppException, InformationalException {

    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();

    // create a store object to persist in the wizard store
    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      (IncomingModifyWizardStoreDetails) wizardPersistentStateObj
        .read(evidenceWizardSelection.wizardStateID);

    // The IDs are checked before the store is modified, so a rejected selection leaves the stored
    // values unchanged.
    LinkEvidenceKey linkEvidenceKey = new LinkEvidenceKey();

    linkEvidenceKey.assign(evidenceWizardSelection);

    // perform necessary validation
    validateLinkEvidenceKey(linkEvidenceKey);

    incomingModifyWizardStoreDetails.assign(evidenceWizardSelection);

    wizardPersistentStateObj.modify(
      evidenceWizardSelection.wizardStateID,
      incomingModifyWizardStoreDetails);
  }

  /**
   * 
   * @param evidenceWizardSelection
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#storeIncomingAndExistingForRetainExisting(norvora.aes.facade.struct.EvidenceWizardSelection)
   */
  @Override
  public void storeIncomingAndExistingForRetainExisting(
    EvidenceWizardSelection evidenceWizardSelection)
      throws AppException, InformationalException {

    // Validation runs before the store is read or modified, and it throws on any recorded error.
    validateRetainExistingIncomingAndExistingSelection(
      evidenceWizardSelection);

    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();

    // create a store object to persist in the wizard store
    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      (IncomingModifyWizardStoreDetails) wizardPersistentStateObj
        .read(evidenceWizardSelection.wizardStateID);

    incomingModifyWizardStoreDetails.assign(evidenceWizardSelection);

    wizardPersistentStateObj.modify(
      evidenceWizardSelection.wizardStateID,
      incomingModifyWizardStoreDetails);
  }

  /**
   * 
   * @param evidenceWizardSelection
   * @throws AppException
   * @throws InformationalException
   */
  void validateRetainExistingIncomingAndExistingSelection(
      EvidenceWizardSelection evidenceWizardSelection)
        throws AppException, InformationalException {

    LinkEvidenceKey linkEvidenceKey = new LinkEvidenceKey();

    linkEvidenceKey.assign(evidenceWizardSelection);

    validateLinkEvidenceKey(linkEvidenceKey);

    EvidenceDescriptorDtls existingEvidenceDescriptorDtls = util
      .readEvidenceDescriptorDtls(
        evidenceWizardSelection.existingEvidenceDescriptorID);

    // This is not fatal. The earliest and latest checks are both collected so the user sees both
    // problems before failOperation throws.
    if (!isExistingEarliestRecordInSuccession(
      existingEvidenceDescriptorDtls)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_EARLIEST_EXISTING_MUST_BE_SELECTED),
        "", InformationalElement.InformationalType.kError);
    }

    EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = util
      .readEvidenceDescriptorDtls(
        evidenceWizardSelection.incomingEvidenceDescriptorID);

    if (!isIncomingLatestRecordInSuccession(
      incomingEvidenceDescriptorDtls)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_LATEST_INCOMING_MUST_BE_SELECTED),
        "", InformationalElement.InformationalType.kError);
    }

    // Throws when either check above recorded an error.
    TransactionInfo.getInformationalManager().failOperation();
  }

  /**
   * <p>
   * Check whether existing record is the earliest record in the existing
   * succession
   * </p>
   * 
   * @param existingEvidenceDescriptorDtls
   * @return boolean
   * @throws AppException
   * @throws InformationalException
   */
  boolean isExistingEarliestRecordInSuccession(
    EvidenceDescriptorDtls existingEvidenceDescriptorDtls)
      throws AppException, InformationalException {

    EvidenceDescriptorDtls earliestRecord = util
      .getEarliestExistingRecordInASuccession(
        existingEvidenceDescriptorDtls.successionID);

    // Compared by descriptor ID. True only when this record opens its existing succession.
    return (existingEvidenceDescriptorDtls.evidenceDescriptorID == earliestRecord.evidenceDescriptorID);
  }

  /**
   * <p>
   * Check whether Incoming record is latest in the incoming succession
   * </p>
   * 
   * @param incomingEvidenceDescriptorDtls
   * @return boolean
   * @throws AppException
   * @throws InformationalException
   */
  boolean isIncomingLatestRecordInSuccession(
    EvidenceDescriptorDtls incomingEvidenceDescriptorDtls)
      throws AppException, InformationalException {

    EvidenceDescriptorDtls latestRecord = util
      .getLatestIncomingRecordInSuccession(
        incomingEvidenceDescriptorDtls.successionID);

    // Compared by descriptor ID. True only when this record is the newest in its incoming
    // succession.
    return (incomingEvidenceDescriptorDtls.evidenceDescriptorID == latestRecord.evidenceDescriptorID);
  }

  /**
   * 
   * @param updateActionWizardSelection
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#storeUpdateWithIncomingAction(norvora.aes.facade.struct.UpdateActionWizardSelection)
   */
  @Override
  public void storeUpdateWithIncomingAction(
    UpdateActionWizardSelection updateActionWizardSelection)
      throws AppException, InformationalException {

    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();

    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      (IncomingModifyWizardStoreDetails) wizardPersistentStateObj
        .read(updateActionWizardSelection.wizardStateID);

    // Validation reads the IDs stored by the earlier selection step, so that step must already
    // have run on this state ID.
    validateUpdateWithIncomingActionSelection(
      updateActionWizardSelection, incomingModifyWizardStoreDetails);

    incomingModifyWizardStoreDetails.assign(updateActionWizardSelection);
    // Set after assign so the stored type is always UPDATEWITHINCOMING. readIncomingModifyPage
    // picks the incoming record based on it.
    incomingModifyWizardStoreDetails.type =
      AESINCOMINGMODIFYTYPE.UPDATEWITHINCOMING;

    wizardPersistentStateObj.modify(
      updateActionWizardSelection.wizardStateID,
      incomingModifyWizardStoreDetails);

  }

  /**
   * 
   * @param updateActionWizardSelection
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#storeRetainExistingAction(norvora.aes.facade.struct.UpdateActionWizardSelection)
   */
  @Override
  public void storeRetainExistingAction(
    UpdateActionWizardSelection updateActionWizardSelection)
      throws AppException, InformationalException {

    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();

    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      (IncomingModifyWizardStoreDetails) wizardPersistentStateObj
        .read(updateActionWizardSelection.wizardStateID);

    validateRetainExistingActionSelection(updateActionWizardSelection,
      incomingModifyWizardStoreDetails);

    incomingModifyWizardStoreDetails.assign(updateActionWizardSelection);
    // Set after assign so the stored type is always RETAINEXISTING. readIncomingModifyPage picks
    // the existing record based on it.
    incomingModifyWizardStoreDetails.type =
      AESINCOMINGMODIFYTYPE.RETAINEXISTING;

    wizardPersistentStateObj.modify(
      updateActionWizardSelection.wizardStateID,
      incomingModifyWizardStoreDetails);

  }

  void validateUpdateWithIncomingActionSelection(
    UpdateActionWizardSelection updateActionWizardSelection,
    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails)
      throws InformationalException, AppException {

    // Exactly one of correction and newVersion must be chosen. Each fatal message stops at the
    // first failure.
    if (!(updateActionWizardSelection.correction
      || updateActionWizardSelection.newVersion)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(BPOINCOMINGEVIDENCE.ERR_ACTION_MUST_BE_SELECTED),
        "", InformationalElement.InformationalType.kFatalError);
    }

    if (updateActionWizardSelection.correction
      && updateActionWizardSelection.newVersion) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_SELECT_NEWVERSION_OR_CORRECTION),
        "", InformationalElement.InformationalType.kFatalError);
    }

    // A new version needs an effective date, and Date.kZeroDate counts as none.
    if (updateActionWizardSelection.newVersion
      && updateActionWizardSelection.effectiveFrom
        .equals(Date.kZeroDate)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_EFFECTIVE_DATE_REQUIRED_FOR_NEW_VERSION),
        "", InformationalElement.InformationalType.kFatalError);
    }
    if (updateActionWizardSelection.newVersion) {
      // A new version is checked against the existing record. A correction is checked against both
      // stored records.
      util.validateEffectiveDateChange(
        incomingModifyWizardStoreDetails.existingEvidenceDescriptorID,
        updateActionWizardSelection.effectiveFrom);
    }
    if (updateActionWizardSelection.correction) {
      util.validateEffectiveDateChangeForCorrection(
        incomingModifyWizardStoreDetails.incomingEvidenceDescriptorID,
        incomingModifyWizardStoreDetails.existingEvidenceDescriptorID);
    }
  }

  void validateRetainExistingActionSelection(
    UpdateActionWizardSelection updateActionWizardSelection,
    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails)
      throws InformationalException, AppException {

    if (!(updateActionWizardSelection.correction
      || updateActionWizardSelection.newVersion)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(BPOINCOMINGEVIDENCE.ERR_ACTION_MUST_BE_SELECTED),
        "", InformationalElement.InformationalType.kFatalError);
    }

    if (updateActionWizardSelection.correction
      && updateActionWizardSelection.newVersion) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_SELECT_NEWVERSION_OR_CORRECTION),
        "", InformationalElement.InformationalType.kFatalError);
    }

    // The same rules apply as for updating with incoming, but this path uses its own message for a
    // missing effective date.
    if (updateActionWizardSelection.newVersion
      && updateActionWizardSelection.effectiveFrom
        .equals(Date.kZeroDate)) {
      TransactionInfo.getInformationalManager().addInformationalMsg(
        new AppException(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_NEW_VERSION_EFFECTIVE_DATE_REQUIRED),
        "", InformationalElement.InformationalType.kFatalError);
    }

    if (updateActionWizardSelection.newVersion) {
      util.validateEffectiveDateChange(
        incomingModifyWizardStoreDetails.existingEvidenceDescriptorID,
        updateActionWizardSelection.effectiveFrom);

      // Under retain existing, a new version also requires that the two timelines do not overlap
      // and that the existing timeline stays intact with the new date.
      util.validateTimelinesDontOverlap(
        incomingModifyWizardStoreDetails.incomingEvidenceDescriptorID,
        incomingModifyWizardStoreDetails.existingEvidenceDescriptorID);

      util.validateRetainExistingNewVersionTimelineIntegrity(
        incomingModifyWizardStoreDetails.existingEvidenceDescriptorID,
        incomingModifyWizardStoreDetails.incomingEvidenceDescriptorID,
        updateActionWizardSelection.effectiveFrom);

    }

    if (updateActionWizardSelection.correction) {
      // A correction requires that only the latest incoming record overlaps the existing one.
      util.validateOnlyLatestIncomingOverlapsWithExisting(
        incomingModifyWizardStoreDetails.incomingEvidenceDescriptorID,
        incomingModifyWizardStoreDetails.existingEvidenceDescriptorID);
    }
  }

  /**
   * 
   * @param evidenceDescriptorIDAndActiveDate
   * @return EvidenceDetailsList
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#readPossibleIncomingEvidence(norvora.aes.facade.struct.EvidenceDescriptorIDAndActiveDate)
   */
  @Override
  public EvidenceDetailsList readPossibleIncomingEvidence(
    EvidenceDescriptorIDAndActiveDate evidenceDescriptorIDAndActiveDate)
      throws AppException, InformationalException {

    // The IDs are split on commas only and compared as exact text. "101,102" yields "101" and
    // "102", but an ID with surrounding spaces would not equal Long.toString of a descriptor ID.
    List<String> currentIncomingBOEvDescIDs =
      Arrays.asList(evidenceDescriptorIDAndActiveDate.incomingEvidenceDescriptorIDs.split(","));
    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();
    evidenceDescriptorKey.evidenceDescriptorID =
      evidenceDescriptorIDAndActiveDate.evidenceDescriptorID;

    EvidenceDetailsList evidenceDetailsList = new EvidenceDetailsList();

    EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    // read incoming descriptor
    EvidenceDescriptorDtls evidenceDescriptorDtls = evidenceDescriptorObj
      .read(evidenceDescriptorKey);

    CaseIDStatusAndEvidenceTypeKey caseIDStatusAndEvidenceTypeKey =
      new CaseIDStatusAndEvidenceTypeKey();
    caseIDStatusAndEvidenceTypeKey.caseID = evidenceDescriptorDtls.caseID;
    caseIDStatusAndEvidenceTypeKey.evidenceType =
      evidenceDescriptorDtls.evidenceType;
    // Candidates are IDENTICALINEDIT descriptors of the same case and evidence type.
    caseIDStatusAndEvidenceTypeKey.statusCode =
      EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;

    // search for possible duplicates using above search criteria
    RelatedIDAndEvidenceTypeKeyList possibleDuplicateKeyList =
      evidenceDescriptorObj
        .searchByCaseIDTypeAndStatus(caseIDStatusAndEvidenceTypeKey);

    // iterate over list of possible duplicate
    for (RelatedIDAndEvidenceTypeKey relatedIDAndType : possibleDuplicateKeyList.dtls) {
      EvidenceDescriptorDtls incomingEvidenceDescriptorDtls =
        evidenceDescriptorObj
          .readByRelatedIDAndType(relatedIDAndType);

      boolean isPartOfCurrentIncomingBO =
        currentIncomingBOEvDescIDs.contains(Long.toString(incomingEvidenceDescriptorDtls.evidenceDescriptorID));
      EvidencePeriod ep =
        util.getEvidencePeriod(incomingEvidenceDescriptorDtls);
      DateRange dateRange = new DateRange(ep.startDate, ep.endDate);
      // A candidate is listed only if it belongs to the current business object and its evidence
      // period contains the active date.
      if (dateRange.contains(evidenceDescriptorIDAndActiveDate.activeDate)
          && isPartOfCurrentIncomingBO) {
        evidenceDetailsList.dtls
          .add(readEvidenceDetails(relatedIDAndType));
      }
    }
    return evidenceDetailsList;
  }

  /**
   * 
   * @param wizardKey
   * @return EffectiveFromDateStruct
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#readExistingEvidenceEffectiveFromDate(norvora.guidedchanges.facade.struct.WizardKey)
   */
  @Override
  public EffectiveFromDateStruct readExistingEvidenceEffectiveFromDate(
    WizardKey wizardKey)
      throws AppException, InformationalException {

    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();

    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      (IncomingModifyWizardStoreDetails) wizardPersistentStateObj
        .read(wizardKey.wizardStateID);

    EffectiveFromDateStruct effectiveFromDateStruct =
      new EffectiveFromDateStruct();

    // This is the start of the stored existing record's evidence period, so the store must already
    // hold that ID.
    effectiveFromDateStruct.effectiveFrom = util.getEvidencePeriod(
      incomingModifyWizardStoreDetails.existingEvidenceDescriptorID).startDate;

    return effectiveFromDateStruct;
  }

  /**
   * 
   * @param wizardKey
   * @return EffectiveFromDateStruct
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#readIncomingEvidenceEffectiveFromDate(norvora.guidedchanges.facade.struct.WizardKey)
   */
  @Override
  public EffectiveFromDateStruct readIncomingEvidenceEffectiveFromDate(
    WizardKey wizardKey)
      throws AppException, InformationalException {

    WizardPersistentState wizardPersistentStateObj =
      new WizardPersistentState();

    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      (IncomingModifyWizardStoreDetails) wizardPersistentStateObj
        .read(wizardKey.wizardStateID);

    EffectiveFromDateStruct effectiveFromDateStruct =
      new EffectiveFromDateStruct();

    // This is the start of the stored incoming record's evidence period, so the store must already
    // hold that ID.
    effectiveFromDateStruct.effectiveFrom = util.getEvidencePeriod(
      incomingModifyWizardStoreDetails.incomingEvidenceDescriptorID).startDate;

    return effectiveFromDateStruct;
  }

  /**
   * 
   * @param evidenceDescriptorKey
   * @return ActionOptions
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#getActionOptions(norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey)
   */
  @Override
  public ActionOptions getActionOptions(
    EvidenceDescriptorKey evidenceDescriptorKey)
      throws AppException, InformationalException {

    ActionOptions actionOptions = new ActionOptions();

    // Whether a new version is allowed depends on the given descriptor.
    actionOptions.newVersion =
      util.isNewVersionActionAllowed(evidenceDescriptorKey);

    // correction action is always allowed
    actionOptions.correction = true;

    return actionOptions;
  }

  /**
   * 
   * @param wizardKey
   * @return ActionPageDetails
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#readIncomingModifyPage(norvora.guidedchanges.facade.struct.WizardKey)
   */
  @Override
  public ActionPageDetails readIncomingModifyPage(WizardKey wizardKey)
    throws AppException, InformationalException {

    PageNameDetails pageNameDetails = new PageNameDetails();

    IncomingModifyWizardStoreDetails incomingModifyWizardStoreDetails =
      (IncomingModifyWizardStoreDetails) new WizardPersistentState()
        .read(wizardKey.wizardStateID);

    // This key stays without an ID unless the stored type is one of the two modify types, so one
    // of the store action steps must have run first.
    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();

    // Pick the appropriate ID based on the action.
    // If updating with incoming, retrieve the incoming evidence
    if (AESINCOMINGMODIFYTYPE.UPDATEWITHINCOMING.equals(
      incomingModifyWizardStoreDetails.type)) {
      evidenceDescriptorKey.evidenceDescriptorID =
        incomingModifyWizardStoreDetails.incomingEvidenceDescriptorID;
    } else {
      // If retaining existing, retrieve the existing evidence
      if (AESINCOMINGMODIFYTYPE.RETAINEXISTING
        .equals(incomingModifyWizardStoreDetails.type)) {
        evidenceDescriptorKey.evidenceDescriptorID =
          incomingModifyWizardStoreDetails.existingEvidenceDescriptorID;
      }

    }

    EvidenceDescriptorDtls evidenceDescriptorDtls =
      EvidenceDescriptorFactory.newInstance()
        .read(evidenceDescriptorKey);

    // Get the incoming modify page for the related evidence.
    pageNameDetails.pageName =
      util.getIncomingModifyPage(evidenceDescriptorDtls);

    // This key is used only for the dynamic check and the effective date lookup below.
    EIEvidenceKey eiEvidenceKey = new EIEvidenceKey();

    eiEvidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    eiEvidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    ActionPageDetails actionPageDetails = new ActionPageDetails();

    actionPageDetails.pageName = pageNameDetails;
    actionPageDetails.caseID = evidenceDescriptorDtls.caseID;
    actionPageDetails.evidenceID = evidenceDescriptorDtls.relatedID;
    actionPageDetails.receivedDate = evidenceDescriptorDtls.receivedDate;
    actionPageDetails.evidenceType = evidenceDescriptorDtls.evidenceType;
    
    // Dynamic evidence needs the effective date
	if (util.isDynamic(eiEvidenceKey.evidenceType)) {
		// Dynamic evidence pages receive the type version's effective date both as a Date and as
		// an ISO string.
		Date effectiveDateUsed = util.getEvidenceTypeVersionDefEffectiveFromDate(eiEvidenceKey);
		actionPageDetails.effectiveFrom = effectiveDateUsed;
		actionPageDetails.effectiveDate = DateUtil.getISOString(effectiveDateUsed);
	}

    return actionPageDetails;
  }

  /**
   * 
   * @param commaSeperatedEvidenceDescriptorsIDs
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#addToCase(norvora.aes.facade.struct.CommaSeperatedEvidenceDescriptorsIDs)
   */
  @Override
  public void addToCase(
    CommaSeperatedEvidenceDescriptorsIDs commaSeperatedEvidenceDescriptorsIDs)
      throws AppException, InformationalException {

    // reading all the descriptor IDs comma seperated in the input field and
    // create a key list to be processes
    EvidenceDescriptorKeyList evidenceDescriptorKeyList = util
      .splitEvidenceDescriptorIDsFromCommaSeparatedString(
        commaSeperatedEvidenceDescriptorsIDs);

    // The whole business object given by the IDs is added in one call.
    evidenceMaintenanceHelper
      .addBusinessObjectToCase(evidenceDescriptorKeyList);
  }

  /**
   * 
   * @param commaSeperatedEvidenceDescriptorsIDs
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#dismissBusinessObject(norvora.aes.facade.struct.CommaSeperatedEvidenceDescriptorsIDs)
   */
  @Override
  public void dismissBusinessObject(
    CommaSeperatedEvidenceDescriptorsIDs commaSeperatedEvidenceDescriptorsIDs)
      throws AppException, InformationalException {

    // reading all the descriptor IDs comma seperated in the input field and
    // create a key list to be processes
    EvidenceDescriptorKeyList evidenceDescriptorKeyList = util
      .splitEvidenceDescriptorIDsFromCommaSeparatedString(
        commaSeperatedEvidenceDescriptorsIDs);

    // Every descriptor in the list is dismissed as one business object.
    util.dismissBusinessObject(evidenceDescriptorKeyList);
  }
  
  /**
   * @param updateBusinessObjectDetails
   * @throws AppException
   * @throws InformationalException
   * @see norvora.aes.facade.base.IncomingEvidence#updateBusinessObject(norvora.aes.facade.struct.UpdateBusinessObjectDetails
   * )
   */
  @Override
  public void updateBusinessObject(
      UpdateBusinessObjectDetails updateBusinessObjectDetails)
      throws AppException, InformationalException {
    // All update logic lives in the maintenance handler.
    evidenceMaintenanceHelper.updateBusinessObject(
        updateBusinessObjectDetails);
  }

  /**
   * To display the array of messages in the alert view
   * 
   * @param updateBusinessObjectDetails
   * @return UpdateEvidenceConfirmationList
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public UpdateEvidenceConfirmationList getMessagesForDisplay(
      UpdateBusinessObjectDetails updateBusinessObjectDetails)
      throws AppException, InformationalException {

    // There are three separate lists so the final order is fixed regardless of the order in which
    // messages are produced.
    UpdateEvidenceConfirmationList updateEvidenceConfirmationList =
        new UpdateEvidenceConfirmationList();
    UpdateEvidenceConfirmationList updateEvidenceStartDateList =
        new UpdateEvidenceConfirmationList();
    UpdateEvidenceConfirmationList updateEvidenceConflictList =
        new UpdateEvidenceConfirmationList();
    // format incoming evidence input list
    CommaSeperatedEvidenceDescriptorsIDs commaSeperatedEvidenceDescriptorsIDs =
        new CommaSeperatedEvidenceDescriptorsIDs();
    commaSeperatedEvidenceDescriptorsIDs.commaSeparatedEvidenceDescriptorIDs =
        updateBusinessObjectDetails.incomingEvidenceDescriptorIDs;
    EvidenceDescriptorIDAndConflictIndList incomingEvidenceDescriptorKeyList =
        incomingEvidenceUtil
            .splitEvidenceDescriptorIDAndConflictIndFromJSONString(
                commaSeperatedEvidenceDescriptorsIDs);

    // format existing evidence input list
    commaSeperatedEvidenceDescriptorsIDs.commaSeparatedEvidenceDescriptorIDs =
        updateBusinessObjectDetails.existingEvidenceDescriptorIDs;
    // The same input struct is reused for the existing IDs, so the incoming list must be parsed
    // before this field is overwritten.
    EvidenceDescriptorIDAndConflictIndList existingEvidenceDescriptorKeyList =
        incomingEvidenceUtil
            .splitEvidenceDescriptorIDAndConflictIndFromJSONString(
                commaSeperatedEvidenceDescriptorsIDs);

    // determine if conflicts exist between incoming evidence and
    // existing
    boolean allIncomingConflict = true;
    // Set when any descriptor on either side carries the conflict indicator.
    boolean conflictExists = false;
    // An empty list leaves its all-conflict flag true. If both lists are empty, allConflicts is
    // true.
    for (EvidenceDescriptorIDAndConflictInd
        incomingDescriptorBeingAdded : (EvidenceDescriptorIDAndConflictInd[]) incomingEvidenceDescriptorKeyList.dtls.items()) {
      if (!incomingDescriptorBeingAdded.conflictIndOpt) {
        allIncomingConflict = false;
      } else {
        conflictExists = true;
      }
    }

    // determine if conflicts exist between existing evidence and
    // incoming
    boolean allExistingConflict = true;
    for (EvidenceDescriptorIDAndConflictInd
        existingDescriptorBeingAdded : (EvidenceDescriptorIDAndConflictInd[]) existingEvidenceDescriptorKeyList.dtls.items()) {
      if (!existingDescriptorBeingAdded.conflictIndOpt) {
        allExistingConflict = false;
      } else {
        conflictExists = true;
      }
    }

    // determine if all conflicts exist
    boolean allConflicts = allIncomingConflict && allExistingConflict;

    // map to track evidence successions
    HashMap<Long, Long> evidenceSuccessionIDLinks = new HashMap<Long, Long>();

    // String to store case description
    String incomingCaseDescription = "";

    // String to dynamically collect messages
    StringJoiner evidenceTypesToUpdate = new StringJoiner(", ");
    StringJoiner evidenceTypesToAdd = new StringJoiner(", ");

    // iterate through incoming evidence descriptors
    for (EvidenceDescriptorIDAndConflictInd
        incomingDescriptorBeingAdded : (EvidenceDescriptorIDAndConflictInd[]) incomingEvidenceDescriptorKeyList.dtls.items()) {
      // Evidence descriptor for date comparison
      EvidenceDescriptorDtls incomingEvDesc =
          incomingEvidenceUtil.readEvidenceDescriptorDtls(
              Long.parseLong(incomingDescriptorBeingAdded.evidenceDescriptorID));
      // Get case description
      if (incomingCaseDescription.isEmpty()) {
        // The case description comes from the first incoming descriptor only, and every message
        // below reuses it.
        incomingCaseDescription = incomingEvidenceUtil
            .getSourceCaseDescriptionToDisplay(incomingEvDesc);
      }

      // Initialize matching flag for each incoming evidence
      boolean matchFound = false;
      boolean separateEvidenceRecord = false;
      // Replaced by the start date of the matched existing record. Both start-date comparisons
      // below read this value.
      Date existingStartDate = new Date();

      // Compare with each existing evidence descriptor
      for (EvidenceDescriptorIDAndConflictInd existingDescriptorKey : (EvidenceDescriptorIDAndConflictInd[]) existingEvidenceDescriptorKeyList.dtls.items()) {
        EvidenceDescriptorDtls existingEvidence = incomingEvidenceUtil
            .readEvidenceDescriptorDtls(Long
                .parseLong(existingDescriptorKey.evidenceDescriptorID));

        // Check if types match
        if (incomingEvDesc.evidenceType
            .equals(existingEvidence.evidenceType)) {
          // An incoming succession is paired with an existing succession only if it is already
          // paired, or if that existing succession has not yet been claimed by another incoming
          // succession. For example, take incoming successions 10 and 11 and a single existing
          // succession 50 of the same type. Succession 10 is paired with 50, and succession 11
          // then falls through to the separate-record case.
          if (evidenceSuccessionIDLinks.containsKey(
              incomingEvDesc.successionID)
              || !evidenceSuccessionIDLinks.containsValue(
                  existingEvidence.successionID)) {
            // The put replaces any earlier pairing for this incoming succession, so the existing
            // succession kept is the one matched most recently.
            matchFound = true;
            // If the type match is found then the succession's should be linked
            evidenceSuccessionIDLinks.put(incomingEvDesc.successionID,
                existingEvidence.successionID);
            // evidence start date for existing record
            existingStartDate = getEvidenceStartDate(existingEvidence);
            // Only the first qualifying existing record is used for this descriptor. Its start
            // date is the one compared below.
            break; // Exit the loop as we found a match for this category
          } else {
            // The types match, but this existing succession already belongs to another incoming
            // succession. The loop goes on looking for another existing record.
            separateEvidenceRecord = true;
          }
        }
      }
      // If the evidence type exist then it is an update
      if (matchFound) {
        // Each type name is listed once. The test is a substring search over the names joined so
        // far, so the start-date check in this branch runs only when a type first enters the list.
        if (!evidenceTypesToUpdate.toString().contains(
            CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
                incomingEvDesc.evidenceType))) {
          evidenceTypesToUpdate.add(CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
              incomingEvDesc.evidenceType));

          Date incomingStartDate = getEvidenceStartDate(incomingEvDesc);

          // A null start date on either side skips the warning. Only an incoming start earlier
          // than the existing start produces one.
          if (existingStartDate != null && incomingStartDate != null
              && incomingStartDate.before(existingStartDate)) {
            AppException appException = new AppException(
                BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_START_DATE);
            appException.arg(CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
                incomingEvDesc.evidenceType));
            appException.arg(incomingStartDate);

            UpdateEvidenceConfirmation updateEvidenceConfirmation =
              new UpdateEvidenceConfirmation();
            updateEvidenceConfirmation.confirmationMessage =
              appException.getMessage(TransactionInfo.getProgramLocale());
            updateEvidenceStartDateList.confirmationDtls.add(
                updateEvidenceConfirmation);
          }
        } else {
          // The type is already listed. A start-date warning is raised here only when this
          // descriptor also met an existing record of the same type that another incoming
          // succession holds.
          if (separateEvidenceRecord) {
            Date incomingStartDate = getEvidenceStartDate(incomingEvDesc);

            if (existingStartDate != null && incomingStartDate != null
                && incomingStartDate.before(existingStartDate)) {
              AppException appException = new AppException(
                  BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_START_DATE);
              appException.arg(CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
                  incomingEvDesc.evidenceType));
              appException.arg(incomingStartDate);

              UpdateEvidenceConfirmation updateEvidenceConfirmation =
                new UpdateEvidenceConfirmation();
              updateEvidenceConfirmation.confirmationMessage =
                appException.getMessage(TransactionInfo.getProgramLocale());
              updateEvidenceStartDateList.confirmationDtls.add(
                  updateEvidenceConfirmation);
            }
          }
        }
      } else {
        // The evidence is being added
        if (!evidenceTypesToAdd.toString().contains(
            CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
                incomingEvDesc.evidenceType))) {
          evidenceTypesToAdd.add(CodeTable.getOneItem(CASEEVIDENCE.TABLENAME,
              incomingEvDesc.evidenceType));
        }
      }
    }
    // If there are any update messages, add the update confirmation
    if (evidenceTypesToUpdate.length() != 0) {
      // Use regex to replace only the last comma with "and"
      String evidenceList = evidenceTypesToUpdate.toString()
          .replaceFirst(",(?=[^,]+$)", " and");
      // When existing evidence is kept and everything conflicts, only the existing-evidence
      // confirmation is shown. Otherwise the update confirmation is paired with a notice about
      // conflicts on the existing side.
      if (updateBusinessObjectDetails.useExistingInd) {
        if (allConflicts) {
          AppException appException = new AppException(
              BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_CONFIRMATION_EXISTING);
          appException.arg(evidenceList);
          UpdateEvidenceConfirmation updateEvidenceConfirmation =
            new UpdateEvidenceConfirmation();
          updateEvidenceConfirmation.confirmationMessage =
            appException.getMessage(TransactionInfo.getProgramLocale());
          updateEvidenceConfirmationList.confirmationDtls.add(
              updateEvidenceConfirmation);
        }

        else {
          UpdateEvidenceConfirmation updateEvidenceConfirmation =
            new UpdateEvidenceConfirmation();
          AppException appException = new AppException(
              BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_CONFIRMATION);
          appException.arg(evidenceList);
          appException.arg(incomingCaseDescription);
          updateEvidenceConfirmation.confirmationMessage =
            appException.getMessage(TransactionInfo.getProgramLocale());
          updateEvidenceConfirmationList.confirmationDtls.add(
              updateEvidenceConfirmation);
          AppException conflictException = new AppException(
              BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_CONFLICTS_EXISTING);
          UpdateEvidenceConfirmation updateConflictConfirmation =
            new UpdateEvidenceConfirmation();
          updateConflictConfirmation.confirmationMessage =
            conflictException.getMessage(TransactionInfo.getProgramLocale());
          updateEvidenceConflictList.confirmationDtls.add(
              updateConflictConfirmation);

        }
      } else {
        UpdateEvidenceConfirmation updateEvidenceConfirmation =
          new UpdateEvidenceConfirmation();
        AppException appException = new AppException(
            BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_CONFIRMATION);
        appException.arg(evidenceList);
        appException.arg(incomingCaseDescription);
        updateEvidenceConfirmation.confirmationMessage =
          appException.getMessage(TransactionInfo.getProgramLocale());
        updateEvidenceConfirmationList.confirmationDtls.add(
            updateEvidenceConfirmation);

        // When existing evidence is not kept, the incoming conflict notice appears only for a
        // partial conflict. At least one descriptor must be flagged, but not every descriptor on
        // both sides.
        if (!allConflicts && conflictExists) {
          AppException conflictException =
            new AppException(BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_CONFLICTS_INCOMING);
          conflictException.arg(incomingCaseDescription);
          UpdateEvidenceConfirmation updateConflictConfirmation =
            new UpdateEvidenceConfirmation();
          updateConflictConfirmation.confirmationMessage =
            conflictException.getMessage(TransactionInfo.getProgramLocale());
          updateEvidenceConflictList.confirmationDtls.add(
              updateConflictConfirmation);
        }
      }
    }
    // If there are any add messages
    if (evidenceTypesToAdd.length() != 0) {
      UpdateEvidenceConfirmation updateEvidenceConfirmation =
        new UpdateEvidenceConfirmation();
      AppException appException = new AppException(
          BPOINCOMINGEVIDENCE.UPDATE_EVIDENCE_CONFIRMATION_ADD);
      // Only the last comma is replaced, so "A, B, C" becomes "A, B and C". A single type is left
      // unchanged.
      String evidenceList =
          evidenceTypesToAdd.toString().replaceFirst(",(?=[^,]+$)", " and");
      appException.arg(evidenceList);
      appException.arg(incomingCaseDescription);
      updateEvidenceConfirmation.confirmationMessage =
        appException.getMessage(TransactionInfo.getProgramLocale());
      updateEvidenceConfirmationList.confirmationDtls.add(
          updateEvidenceConfirmation);

    }

    // Final order is confirmations first, then start-date warnings, then conflict notices.
    updateEvidenceConfirmationList.confirmationDtls
        .addAll(updateEvidenceStartDateList.confirmationDtls);

    updateEvidenceConfirmationList.confirmationDtls
        .addAll(updateEvidenceConflictList.confirmationDtls);
    return updateEvidenceConfirmationList;
  }
  
  /**
   * Reads the start date through the evidence type's own interface. The caller guards against a
   * null result.
   */
  private Date getEvidenceStartDate(EvidenceDescriptorDtls evDesc)
      throws AppException, InformationalException {
    EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = evDesc.relatedID;
    evidenceKey.evidenceType = evDesc.evidenceType;

    EvidenceInterface evidenceInterface =
        evidenceMaintenanceUtil.getEvidenceInterface(evDesc.evidenceType);
    // call evidence interface get start date for the new evidence
    Date startDate = evidenceInterface.getStartDate(evidenceKey);
    return startDate;
  }
}
