package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.matching.impl.AESEvidenceMatching;
import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.sl.delivery.processor.evidence.impl.ProcessParameter;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.message.BPOCASEEVENTS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.struct.Struct;

/**
 * Implementation of BPO processor interface for correct action.
 */
public class Correct extends AbstractDeliveryPlanProcessor {

  /**
   * Constructs and initializes the state of a new Correct object.
   */
  public Correct() {
    // Populates injected fields, including inherited ones such as util, because this object is
    // built with new rather than by the injector.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /** Evidence type code of holding evidence. */
  private static final String kHoldingEvidence = "ET10000";

  /**
   * Overwritten on every call to performBORAction, so it only holds the interface for the most
   * recent target evidence type.
   */
  private EvidenceInterface targetEvidenceInterface;

  /**
   * {@inheritDoc}
   */
  @Override
  EvidenceDescriptorDtls performBORAction(final AESShareItemDtls shareItemDtls,
      final AESDeliveryPlanDtls deliveryPlanDtls)
      throws AppException, InformationalException {

    // Create the key for the source evidence
    EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();

    sourceEvidenceKey.evidenceID = shareItemDtls.evidenceID;
    sourceEvidenceKey.evidenceType = shareItemDtls.evidenceType;

    // Get the evidence descriptor for the source evidence
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = util
        .getEvidenceDescriptor(sourceEvidenceKey);

    // Create the key for the target evidence
    EIEvidenceKey targetEvidenceKey = new EIEvidenceKey();
    targetEvidenceKey.evidenceID = deliveryPlanDtls.borEvidenceID;
    targetEvidenceKey.evidenceType = deliveryPlanDtls.evidenceType;

    // Obtain the stored EvidenceInterface for the target evidence
    targetEvidenceInterface = util
        .getEvidenceInterface(deliveryPlanDtls.evidenceType);

    // Holding evidence returns here, before the target descriptor is read or marked pending
    // update, so none of the steps below run for it. shareItemDtls.evidenceType must not be null.
    if (sourceEvidenceKey.evidenceType.equals(kHoldingEvidence)) {
      // Processing the Holding Evidence separately.

      return getEvidenceTypeProcesser(sourceEvidenceKey.evidenceType)
        .shareHoldingEvidence(sourceEvidenceKey, sourceEvidenceDescriptorDtls,
            deliveryPlanDtls);
    }

    // Get the evidence descriptor for the target evidence
    EvidenceDescriptorDtls targetEvidenceDescriptorDtls = util
        .getEvidenceDescriptor(targetEvidenceKey);

    // Mark the target evidence descriptor pending for update
    targetEvidenceDescriptorDtls.pendingUpdateInd = true;

    // Modify the evidence descriptor - pending update
    EvidenceDescriptorKey activeKey = new EvidenceDescriptorKey();
    activeKey.evidenceDescriptorID = targetEvidenceDescriptorDtls.evidenceDescriptorID;

    // Update the evidence descriptor so that pending update is set.
    EvidenceDescriptorFactory.newInstance().modify(activeKey,
        targetEvidenceDescriptorDtls);

    // Instantiate for holding evidence descriptor details
    EvidenceDescriptorDtls modifiedEvidenceDescriptorDtls = new EvidenceDescriptorDtls();

    // Instantiate local variable to hold bor values
    EvidenceDescriptorModifyDtls modifyDtls = new EvidenceDescriptorModifyDtls();
    // Takes the source descriptor's modifiable fields; versionNo is then replaced with the
    // target's.
    modifyDtls.assign(sourceEvidenceDescriptorDtls);

    // make sure we do not change the versionNo of evidence descriptor
    modifyDtls.versionNo = targetEvidenceDescriptorDtls.versionNo;

    // Order matters: the target is copied first as the base, then modifyDtls overwrites the fields
    // they share, so the source values win. Swapping these two lines would let the target values
    // win.
    modifiedEvidenceDescriptorDtls.assign(targetEvidenceDescriptorDtls);
    modifiedEvidenceDescriptorDtls.assign(modifyDtls);

    // Correct the case ID
    modifiedEvidenceDescriptorDtls.caseID = deliveryPlanDtls.targetCaseID;

    // Set the new indicator to false
    modifiedEvidenceDescriptorDtls.newInd = false;

    // Set the modified evidence descriptor's source case ID to the source
    // participant's case ID.
    modifiedEvidenceDescriptorDtls.sourceCaseID = sourceEvidenceDescriptorDtls.caseID;

    // Marks the new descriptor as shared evidence.
    modifiedEvidenceDescriptorDtls.sharedInd = true;

    // set change reason for correcting evidence
    modifiedEvidenceDescriptorDtls.changeReason = sourceEvidenceDescriptorDtls.changeReason;

    // set received date of corrected evidence
    modifiedEvidenceDescriptorDtls.receivedDate = sourceEvidenceDescriptorDtls.receivedDate;

    modifiedEvidenceDescriptorDtls.sharedInstanceID = sourceEvidenceDescriptorDtls.sharedInstanceID;

    // Retrieve the data object for the target evidence
    Object draftTargetEvidenceObject = targetEvidenceInterface
        .readEvidence(targetEvidenceKey);

    // Update the data object for the target evidence
    final Object targetEvidenceObject = util.updateEvidenceAttributes(
        shareItemDtls, sourceEvidenceDescriptorDtls,
        targetEvidenceDescriptorDtls, draftTargetEvidenceObject,
        logicallyEquivalentHelper.getLogicallyEquivalentRules(
            deliveryPlanDtls.configShareCaseID, shareItemDtls.evidenceType,
            deliveryPlanDtls.targetCaseID, deliveryPlanDtls.evidenceType));

    // checks if source evidence is same as target evidence
    final boolean isIdenticalShareing = sourceEvidenceDescriptorDtls.evidenceType
        .equalsIgnoreCase(targetEvidenceDescriptorDtls.evidenceType);

    // Create a ProcessParameter containing the target evidence object and
    // evidence descriptor and call the processor for this target evidence
    final ProcessParameter processParameter = new ProcessParameter(
        targetEvidenceObject, targetEvidenceDescriptorDtls,
        isIdenticalShareing);

    // The type processor changes the data object before pre-modify validation and
    // insertEvidenceOnModify, so its changes are the ones validated and stored.
    getEvidenceTypeProcesser(deliveryPlanDtls.evidenceType)
        .process(processParameter);

    // Perform the pre-modify validation for the target evidence
    util.performPreModifyValidation(targetEvidenceObject,
        modifiedEvidenceDescriptorDtls, new EIEvidenceKey());

    // Performs the modify action for the target evidence
    EIEvidenceKey modifedEIEvidenceKey = targetEvidenceInterface
        .insertEvidenceOnModify(targetEvidenceObject, targetEvidenceKey,
            new EIEvidenceKey());

    // set the modified evidence ID on the evidence descriptor object.
    modifiedEvidenceDescriptorDtls.relatedID = modifedEIEvidenceKey.evidenceID;
    // Takes the type from the key that insertEvidenceOnModify returns, so the descriptor matches
    // the record that was actually inserted.
    modifiedEvidenceDescriptorDtls.evidenceType = modifedEIEvidenceKey.evidenceType;

    // Clone links of modified evidence and old evidence
    EvidenceRelationshipFactory.newInstance().cloneLinks(targetEvidenceKey,
        modifedEIEvidenceKey);

    // Runs before the new descriptor is inserted. relatedID and evidenceType must already be set
    // here.
    util.discardInEditEvidenceConnectedToTargetEvidence(
        modifiedEvidenceDescriptorDtls);

    // Create EvidenceDescriptor.
    evidenceDescriptorObj.insert(modifiedEvidenceDescriptorDtls);

    // Insert the effective period for the modified evidence
    util.insertEvidenceEffectivePeriod(modifiedEvidenceDescriptorDtls,
        targetEvidenceObject);

    // Perform the additional custom validation specific to this evidence type.
    final ValidateMode validateMode = new ValidateMode();
    validateMode.modify = true;
    // Validates in modify mode against the original target descriptor, not the new one.
    performEvidenceValidation(targetEvidenceDescriptorDtls,
        targetEvidenceInterface, validateMode);

    // transfer the evidence if source evidence is same as target evidence
    if (isIdenticalShareing) {
      // Runs only when source and target types match, ignoring case.
      util.transferEvidence(sourceEvidenceDescriptorDtls,
          modifiedEvidenceDescriptorDtls);
    }

    // Insert the change history record for this modification
    util.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.UPDATED,
        modifiedEvidenceDescriptorDtls);

    // write type dependent transaction records
    util.logCaseTransaction(modifiedEvidenceDescriptorDtls,
        BPOCASEEVENTS.EVIDENCE_MODIFIED,
        CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED);

    // Runs after insertion, change history and transaction logging, so it sees the finished
    // record.
    util.performPostModifyValidation(modifiedEvidenceDescriptorDtls);

    // perform processing of logically equivalent evidence.
    performLogicallyEquivalentAction(shareItemDtls, deliveryPlanDtls,
        sourceEvidenceDescriptorDtls,
        util.getSourceEvidenceToProcess(shareItemDtls, null),
        targetEvidenceDescriptorDtls);

    // For the correct and link action, create a match.
    if (deliveryPlanDtls.borAction.equals(AESBORACTION.CORRECT_LINK)) {

      // create match details
      final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();

      // Reached only for CORRECT_LINK. The target side of the match uses the new descriptor, whose
      // caseID is the delivery plan's target case.
      final CorrectionSetIDCaseID source = new CorrectionSetIDCaseID();

      source.caseID = sourceEvidenceDescriptorDtls.caseID;
      source.correctionSetID = sourceEvidenceDescriptorDtls.correctionSetID;

      final CorrectionSetIDCaseID target = new CorrectionSetIDCaseID();
      target.caseID = modifiedEvidenceDescriptorDtls.caseID;
      target.correctionSetID = modifiedEvidenceDescriptorDtls.correctionSetID;

      // create a match for the source evidence and target evidence.
      matching.createMatch(source, target);
    }

    // Activation comes last, after every record and any match exist.
    util.autoActivateEvidence(modifiedEvidenceDescriptorDtls,
        EVIDENCEOPERATIONTYPEEntry.MODIFYACTIVE);

    // Returns the new descriptor. The original target descriptor stays stored with
    // pendingUpdateInd true.
    return modifiedEvidenceDescriptorDtls;
  }
}
