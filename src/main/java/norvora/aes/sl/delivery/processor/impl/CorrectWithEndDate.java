package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.sl.delivery.processor.evidence.impl.ProcessParameter;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.message.BPOCASEEVENTS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * Implementation of BPO processor interface for correct with end date action.
 */
public class CorrectWithEndDate extends AbstractDeliveryPlanProcessor {

  /**
   * Constructs a new CorrectWithEndDate object.
   */
  public CorrectWithEndDate() {
    // Populates injected fields, including inherited ones such as util, because this object is
    // built with new rather than by the injector.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Overwritten on every call to performBORAction.
   */
  private EvidenceInterface targetEvidenceInterface;

  /**
   * performs Correct with End date action on evidence.
   */
  @Override
  EvidenceDescriptorDtls performBORAction(final AESShareItemDtls shareItemDtls,
      final AESDeliveryPlanDtls deliveryPlanDtls)
      throws AppException, InformationalException {

    // Create the key for the source evidence
    final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();

    sourceEvidenceKey.evidenceID = shareItemDtls.evidenceID;
    sourceEvidenceKey.evidenceType = shareItemDtls.evidenceType;

    // Get the evidence descriptor for the source evidence
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = util
        .getEvidenceDescriptor(sourceEvidenceKey);

    // Create the key for the target evidence
    final EIEvidenceKey targetEvidenceKey = new EIEvidenceKey();
    targetEvidenceKey.evidenceID = deliveryPlanDtls.borEvidenceID;
    targetEvidenceKey.evidenceType = deliveryPlanDtls.evidenceType;

    // Obtain the stored EvidenceInterface for the target evidence
    targetEvidenceInterface = util
        .getEvidenceInterface(deliveryPlanDtls.evidenceType);

    // Get the evidence descriptor for the target evidence
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls = util
        .getEvidenceDescriptor(targetEvidenceKey);

    // Retrieve the data object for the target evidence
    final Object targetEvidenceDataObject = targetEvidenceInterface
        .readEvidence(targetEvidenceKey);

    // Instantiate local variable to hold bor values
    final EvidenceDescriptorModifyDtls modifyDtls = new EvidenceDescriptorModifyDtls();

    // assign values
    modifyDtls.assign(sourceEvidenceDescriptorDtls);
    // keep version number of the target evidence descriptor.
    modifyDtls.versionNo = targetEvidenceDescriptorDtls.versionNo;

    // The zero date stops the new descriptor from inheriting the source's start date through
    // modifyDtls. The target's end date is the day before the source's start: a source starting on
    // the 1st ends the target on the last day of the previous month. Unlike Correct, the target
    // descriptor is not marked pending update, and no pre-modify validation runs.
    modifyDtls.effectiveFrom = Date.kZeroDate;

    // End the target evidence on the day before the source evidence starts
    targetEvidenceInterface.setEndDate(targetEvidenceDataObject,
        sourceEvidenceDescriptorDtls.effectiveFrom.addDays(-1));

    // checks if source evidence is same as target evidence
    final boolean isIdenticalShareing = sourceEvidenceDescriptorDtls.evidenceType
        .equalsIgnoreCase(targetEvidenceDescriptorDtls.evidenceType);

    // Create a ProcessParameter containing the target evidence object and
    // evidence descriptor and call the processor for this target evidence
    final ProcessParameter processParameter = new ProcessParameter(
        targetEvidenceDataObject, targetEvidenceDescriptorDtls,
        isIdenticalShareing);

    // Runs after the end date is set and before insertEvidenceOnModify, so the processed object is
    // the one stored.
    getEvidenceTypeProcesser(deliveryPlanDtls.evidenceType)
        .process(processParameter);

    // Performs the modify action for the target evidence
    final EIEvidenceKey modifedEIEvidenceKey = targetEvidenceInterface
        .insertEvidenceOnModify(targetEvidenceDataObject, targetEvidenceKey,
            new EIEvidenceKey());

    // Clone links of modified evidence and old evidence
    EvidenceRelationshipFactory.newInstance().cloneLinks(targetEvidenceKey,
        modifedEIEvidenceKey);

    // Instantiate for holding evidence descriptor details
    final EvidenceDescriptorDtls modifiedEvidenceDescriptorDtls = new EvidenceDescriptorDtls();

    // Target first as the base, then modifyDtls overwrites the shared fields with the source
    // values. Reversing the order would keep the target values.
    modifiedEvidenceDescriptorDtls.assign(targetEvidenceDescriptorDtls);
    modifiedEvidenceDescriptorDtls.assign(modifyDtls);

    // Correct case ID
    modifiedEvidenceDescriptorDtls.caseID = deliveryPlanDtls.targetCaseID;

    // set the modified evidence ID on the evidence descriptor object.
    modifiedEvidenceDescriptorDtls.relatedID = modifedEIEvidenceKey.evidenceID;
    // Takes the type from the key that was actually inserted.
    modifiedEvidenceDescriptorDtls.evidenceType = modifedEIEvidenceKey.evidenceType;
    // Re-applies the zero date after both assigns so effectiveFrom is always zero here.
    modifiedEvidenceDescriptorDtls.effectiveFrom = Date.kZeroDate;

    // Set the new indicator to false
    modifiedEvidenceDescriptorDtls.newInd = false;

    // Set the modified evidence descriptor's source case ID to the source
    // participant's case ID.
    modifiedEvidenceDescriptorDtls.sourceCaseID = sourceEvidenceDescriptorDtls.caseID;

    // Marks the new descriptor as shared evidence.
    modifiedEvidenceDescriptorDtls.sharedInd = true;

    // set change reason for correcting evidence.
    modifiedEvidenceDescriptorDtls.changeReason = sourceEvidenceDescriptorDtls.changeReason;

    // Runs before the descriptor insert, once relatedID and caseID are set.
    util.discardInEditEvidenceConnectedToTargetEvidence(
        modifiedEvidenceDescriptorDtls);

    // Inserted only after the new evidence record exists, because relatedID needs its ID.
    evidenceDescriptorObj.insert(modifiedEvidenceDescriptorDtls);

    // insert evidence effective period.
    util.insertEvidenceEffectivePeriod(modifiedEvidenceDescriptorDtls,
        targetEvidenceDataObject);

    // Insert the change history record for this modification
    util.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.UPDATED,
        modifiedEvidenceDescriptorDtls);

    // write type dependent transaction records
    util.logCaseTransaction(modifiedEvidenceDescriptorDtls,
        BPOCASEEVENTS.EVIDENCE_MODIFIED,
        CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED);

    // Activation is the last step.
    util.autoActivateEvidence(modifiedEvidenceDescriptorDtls,
        EVIDENCEOPERATIONTYPEEntry.MODIFYACTIVE);

    // Returns the new descriptor, not the target's.
    return modifiedEvidenceDescriptorDtls;

  }

}
