package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.matching.impl.AESEvidenceMatching;
import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.sl.delivery.processor.evidence.impl.ProcessParameter;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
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
 * The processor for the Succession delivery business action.
 */
public class Succession extends AbstractDeliveryPlanProcessor {

  /** The evidence interface associated with the target evidence type. */
  private EvidenceInterface targetEvidenceInterface;

  /** The evidence interface associated with the source evidence type. */
  private EvidenceInterface sourceEvidenceInterface;

  /** Constructor which injects the class members */
  public Succession() {
    // Members are injected here so the injected fields are set even when this processor is created
    // directly with new.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Successes the target BPO instance.
   *
   * {@inheritDoc}
   */
  @Override
  EvidenceDescriptorDtls performBORAction(final AESShareItemDtls shareItemDtls,
    final AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {

    // This key is reused below to read the source start date, so it must keep the source ID and
    // type.
    final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();
    sourceEvidenceKey.evidenceID = shareItemDtls.evidenceID;
    sourceEvidenceKey.evidenceType = shareItemDtls.evidenceType;

    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = util
      .getEvidenceDescriptor(sourceEvidenceKey);

    // The target key names the record this plan delivered to the target case, which is the record
    // being succeeded.
    final EIEvidenceKey targetEvidenceKey = new EIEvidenceKey();
    targetEvidenceKey.evidenceID = deliveryPlanDtls.borEvidenceID;
    targetEvidenceKey.evidenceType = deliveryPlanDtls.evidenceType;
    final EvidenceInterface targetEvidenceInterface = util
      .getEvidenceInterface(deliveryPlanDtls.evidenceType);

    // Stored on the field because the start-date handling below reads the target interface through
    // the field, not the local variable.
    this.targetEvidenceInterface = targetEvidenceInterface;
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls = util
      .getEvidenceDescriptor(targetEvidenceKey);

    // Transfer all of the evidence descriptor information from the source case
    // to the new inedit evidence
    final EvidenceDescriptorModifyDtls modifyDtls =
      new EvidenceDescriptorModifyDtls();
    modifyDtls.assign((Struct) sourceEvidenceDescriptorDtls);

    // Keep the target's version number; the value copied from the source belongs to a different
    // descriptor.
    modifyDtls.versionNo = targetEvidenceDescriptorDtls.versionNo;

    // The following code will transfer any relevant updates from the source
    // case to the target case
    final Object draftTargetEvidenceObject = evidenceType.getEvidenceObject(
      deliveryPlanDtls.evidenceType);
    // Source attributes are copied onto a fresh draft object, filtered by the logically-equivalent
    // rules for this source and target case and type pair.
    final Object targetEvidenceObject = util.updateEvidenceAttributes(
      shareItemDtls, sourceEvidenceDescriptorDtls, targetEvidenceDescriptorDtls,
      draftTargetEvidenceObject,
      logicallyEquivalentHelper.getLogicallyEquivalentRules(
        deliveryPlanDtls.configShareCaseID, shareItemDtls.evidenceType,
        deliveryPlanDtls.targetCaseID, deliveryPlanDtls.evidenceType));

    // True when source and target have the same evidence type, ignoring case. It drives
    // identical-sharing handling in the type processor and the transferEvidence step below.
    final boolean isIdenticalShareing = sourceEvidenceDescriptorDtls.evidenceType
      .equalsIgnoreCase(targetEvidenceDescriptorDtls.evidenceType);

    getEvidenceTypeProcesser(deliveryPlanDtls.evidenceType).process(
      new ProcessParameter(targetEvidenceObject,
        targetEvidenceDescriptorDtls, isIdenticalShareing));

    final EvidenceDescriptorDtls modifiedEvidenceDescriptorDtls =
      new EvidenceDescriptorDtls();
    // Order matters: target fields first, then the source-derived modify fields overwrite them,
    // then the fields set below override both.
    modifiedEvidenceDescriptorDtls.assign((Struct) targetEvidenceDescriptorDtls);
    modifiedEvidenceDescriptorDtls.assign((Struct) modifyDtls);
    modifiedEvidenceDescriptorDtls.caseID = deliveryPlanDtls.targetCaseID;
    // no correction set ID on the destination case, so blank out the
    // field.
    modifiedEvidenceDescriptorDtls.correctionSetID = "";
    modifiedEvidenceDescriptorDtls.sourceCaseID = sourceEvidenceDescriptorDtls.caseID;
    modifiedEvidenceDescriptorDtls.sharedInd = true;
    modifiedEvidenceDescriptorDtls.receivedDate = sourceEvidenceDescriptorDtls.receivedDate;
    modifiedEvidenceDescriptorDtls.newInd = false;
    modifiedEvidenceDescriptorDtls.sharedInstanceID = sourceEvidenceDescriptorDtls.sharedInstanceID;

    this.sourceEvidenceInterface = util
      .getEvidenceInterface(sourceEvidenceDescriptorDtls.evidenceType);

    // Either start date may be null. In that case neither date rule below applies.
    final Date sourceStartDate = this.sourceEvidenceInterface
      .getStartDate(sourceEvidenceKey);
    final Date targetStartDate = this.targetEvidenceInterface
      .getStartDate(targetEvidenceKey);

    // Only a zero source effective-from date is replaced, and only when the source starts after
    // the target.
    if (sourceStartDate != null && targetStartDate != null
      && sourceEvidenceDescriptorDtls.effectiveFrom.isZero()
      && sourceStartDate.after(targetStartDate)) {
      modifiedEvidenceDescriptorDtls.effectiveFrom = sourceStartDate;
    }
    /**
     * If the Start Date of the source evidence object is later than the Start
     * Date of the target evidence object, the target evidence object keeps
     * its own Start Date.
     */
    if (sourceStartDate != null && targetStartDate != null
      && sourceStartDate.after(targetStartDate)) {
      this.targetEvidenceInterface.setStartDate(targetEvidenceObject,
        targetStartDate);
    }

    // Create the new Editable Evidence
    final EIEvidenceKey modifedEIEvidenceKey = this.targetEvidenceInterface
      .insertEvidenceOnModify(targetEvidenceObject, targetEvidenceKey,
        new EIEvidenceKey());

    // Carry the linkages over onto the new editable evidence record
    modifiedEvidenceDescriptorDtls.relatedID = modifedEIEvidenceKey.evidenceID;
    // Type comes from the insert result, so the descriptor matches the record actually created.
    modifiedEvidenceDescriptorDtls.evidenceType = modifedEIEvidenceKey.evidenceType;

    // Relationships of the succeeded target record are copied onto the new record.
    EvidenceRelationshipFactory.newInstance().cloneLinks(targetEvidenceKey,
      modifedEIEvidenceKey);

    // Discard any existing in-edit evidence records that are connected to the
    // target evidence.
    util.discardInEditEvidenceConnectedToTargetEvidence(
      modifiedEvidenceDescriptorDtls);

    // Insert the evidence descriptor for the new editable evidence.
    this.evidenceDescriptorObj.insert(modifiedEvidenceDescriptorDtls);

    // The effective period is written after the descriptor insert, from the same target object
    // that was inserted.
    util.insertEvidenceEffectivePeriod(modifiedEvidenceDescriptorDtls,
      targetEvidenceObject);

    // Extra evidence is moved from the source descriptor only for same-type sharing.
    if (isIdenticalShareing) {
      util.transferEvidence(sourceEvidenceDescriptorDtls,
        modifiedEvidenceDescriptorDtls);
    }

    // Pre-modify validation runs only after the descriptor and effective period already exist.
    util.performPreModifyValidation(targetEvidenceObject,
      modifiedEvidenceDescriptorDtls, new EIEvidenceKey());

    // Record the evidence change history for the modify
    util.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.INPUT,
      modifiedEvidenceDescriptorDtls);

    // Log a transaction against the case that the evidence has been
    // modified
    util.logCaseTransaction(modifiedEvidenceDescriptorDtls,
      BPOCASEEVENTS.EVIDENCE_MODIFIED,
      CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED);

    util.performPostModifyValidation(modifiedEvidenceDescriptorDtls);

    // This step is passed the original target descriptor, not the new one built above.
    performLogicallyEquivalentAction(shareItemDtls, deliveryPlanDtls,
      sourceEvidenceDescriptorDtls, util.getSourceEvidenceToProcess(
        shareItemDtls, null), targetEvidenceDescriptorDtls);

    final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();

    final CorrectionSetIDCaseID source =
      new CorrectionSetIDCaseID();
    source.caseID = sourceEvidenceDescriptorDtls.caseID;
    source.correctionSetID = sourceEvidenceDescriptorDtls.correctionSetID;

    final CorrectionSetIDCaseID target =
      new CorrectionSetIDCaseID();
    // The target correction set ID is the blank value set above, not the target descriptor's own.
    target.caseID = modifiedEvidenceDescriptorDtls.caseID;
    target.correctionSetID = modifiedEvidenceDescriptorDtls.correctionSetID;

    matching.createMatch(source, target);

    // Activation comes last, after history, the case transaction, validation and the match record
    // are in place.
    util.autoActivateEvidence(modifiedEvidenceDescriptorDtls,
      EVIDENCEOPERATIONTYPEEntry.MODIFYACTIVE);

    return modifiedEvidenceDescriptorDtls;
  }

}
