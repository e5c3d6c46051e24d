package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;

import norvora.aes.matching.impl.AESEvidenceMatching;
import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.sl.bor.impl.BORTargetEvidence;
import norvora.aes.sl.delivery.processor.evidence.impl.ProcessParameter;
import norvora.aes.sl.entity.fact.AESActionedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareSet;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.EVIDENCEMAINTENANCEPATTERN;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceTypeDtls;
import norvora.core.sl.infrastructure.struct.EvidenceTypeDtlsList;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.evidence.impl.EvidenceTypeRelationship;
import norvora.message.BPOCASEEVENTS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;

import java.util.List;

/**
 * Shares one item as new evidence on the target case. Subclasses change behaviour through the hook
 * methods below.
 */
public class Insert extends AbstractDeliveryPlanProcessor {

 // ___________________________________________________________________________
  /** Holding Evidence Type. */
  private static final String kHoldingEvidence = "ET10000"; 

  // __________________________________________________________________________
  /**
   * The 'single' maintenance pattern.
   */
  final String kSingle = EVIDENCEMAINTENANCEPATTERN.SINGLE;

  /**
   * The 'multiple' maintenance pattern.
   */
  final String kMultiple = EVIDENCEMAINTENANCEPATTERN.MULTIPLE;

  /**
   *  This attribute is created and initialized using GUICE
   */
  @Inject
  EvidenceTypeRelationship evidenceTypeRelationship;

  @Inject
  private SuccessionHelper successionHelper;

  /**
   * This attribute holds the target Evidence Interface
   */
  private EvidenceInterface targetEvidenceInterface;

  public Insert() {
    super();
    GuiceWrapper.getInjector().injectMembers(this);
  }

  // ___________________________________________________________________________
  /**
   * Performs the logic for a BOR evidence shareset.
   * <p>
   * In this case the following steps are taken: <br/>
   * 1. If the evidence inserted is of type "Holding Evidence", then share it
   * through the evidence type processor and create the match<br/>
   * 2. Else, create the raw evidence object; <br/>
   * 3. Create a matching evidence descriptor; <br/>
   * 4. Add details from the raw evidence object; <br/>
   * 5. Process the evidence through the evidence type processor; <br/>
   * 6. Carry out any pre-insert validation; <br/>
   * 7. Call insert on the indirect interface of the target evidence; <br/>
   * 8. Create an evidence descriptor; <br/>
   * 9. Start processing on the target evidence's effective period; <br/>
   * 10. Create evidence relationships; <br/>
   * 11. Carry out post insert validation; <br/>
   * 12. Carry out any logically equivalent logic for that share item; <br/>
   * 13. Create evidence matches between source and target descriptors; <br/>
   * 14. Activate the incoming evidence on the target case; <br/>
   * 
   * @param shareItemDtls The share item being processed.
   * @param deliveryPlanDtls The delivery plan being processed.
   * @return The target evidence descriptor.
   */
  @Override
  EvidenceDescriptorDtls performBORAction(
    final AESShareItemDtls shareItemDtls,
    final AESDeliveryPlanDtls deliveryPlanDtls) throws AppException,
      InformationalException {

    final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();

    sourceEvidenceKey.evidenceID = shareItemDtls.evidenceID;
    sourceEvidenceKey.evidenceType = shareItemDtls.evidenceType;

    // Get Source Evidence details
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls =
      this.util.getEvidenceDescriptor(sourceEvidenceKey);

    // Initialize evidence interface for target evidence type
    targetEvidenceInterface =
      this.util.getEvidenceInterface(deliveryPlanDtls.evidenceType);

    // If the evidence being shared is holding evidence perform
    // insert logic.
    if (sourceEvidenceKey.evidenceType.equals(kHoldingEvidence)) {

      // Get the correct evidence processor for the evidence being
      // inserted.
      final EvidenceDescriptorDtls targetDescriptor =
        getEvidenceTypeProcesser(sourceEvidenceKey.evidenceType).shareHoldingEvidence(
          sourceEvidenceKey, sourceEvidenceDescriptorDtls, deliveryPlanDtls);

      // If shareHoldingEvidence returns null, holding evidence falls through to the general
      // raw-evidence path below.
      if (targetDescriptor != null) {

        return this.updateStatusAndCreateMatch(sourceEvidenceDescriptorDtls,
          targetDescriptor);
      }
    }

    // All evidence except for holding evidence is shared down to
    // the raw evidence level.

    // Create a new evidence descriptor for the target case.
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls =
      new EvidenceDescriptorDtls();

    // The target descriptor starts from the source descriptor's values. Only the fields set after
    // this line differ.
    targetEvidenceDescriptorDtls.assign(sourceEvidenceDescriptorDtls);

    targetEvidenceDescriptorDtls.caseID = deliveryPlanDtls.targetCaseID;

    targetEvidenceDescriptorDtls.evidenceType = deliveryPlanDtls.evidenceType;

    // Make sure the incoming correctionSetID is empty when creating a
    // new incoming evidence.
    targetEvidenceDescriptorDtls.correctionSetID = "";

    // This is 0 unless the source effectiveFrom is a real date. It is worked out from the source
    // descriptor, so resetting the target effectiveFrom further down does not affect it.
    targetEvidenceDescriptorDtls.successionID =
      getSuccessionID(shareItemDtls, deliveryPlanDtls,
        sourceEvidenceDescriptorDtls);

    // Mark the evidence descriptor as a new record.
    targetEvidenceDescriptorDtls.newInd = true;

    targetEvidenceDescriptorDtls.sourceCaseID =
      sourceEvidenceDescriptorDtls.caseID;

    // Mark the evidence descriptor as shared
    targetEvidenceDescriptorDtls.sharedInd = true;

    // This copied date is kept only when the maintenance pattern is neither SINGLE nor MULTIPLE.
    targetEvidenceDescriptorDtls.effectiveFrom =
      sourceEvidenceDescriptorDtls.effectiveFrom;

    final Object draftTargetEvidenceObject =
      this.evidenceType.getEvidenceObject(deliveryPlanDtls.evidenceType);

    // The logically equivalent rules are looked up again further down to choose how relationships
    // are created.
    final Object targetEvidenceObject =
      this.util.updateEvidenceAttributes(shareItemDtls,
        sourceEvidenceDescriptorDtls, targetEvidenceDescriptorDtls,
        draftTargetEvidenceObject, this.logicallyEquivalentHelper.getLogicallyEquivalentRules(
          deliveryPlanDtls.configShareCaseID, shareItemDtls.evidenceType,
          deliveryPlanDtls.targetCaseID, deliveryPlanDtls.evidenceType));

    // Identical sharing is when the source and target evidence types are
    // the same.
    final boolean isIdenticalShareing =
      sourceEvidenceDescriptorDtls.evidenceType.equalsIgnoreCase(targetEvidenceDescriptorDtls.evidenceType);

    // The type processor sees the descriptor while effectiveFrom still holds the source date.
    getEvidenceTypeProcesser(deliveryPlanDtls.evidenceType).process(
      new ProcessParameter(targetEvidenceObject, targetEvidenceDescriptorDtls,
        isIdenticalShareing));

    // Successions (future dated evidence) must have their effective
    // from set to ZDATE. That field is used to flag successions to
    // downstream processes.

    // Determine patterns.
    // BOR Evidence required to use the same class to get the patterns for
    // both BOR and custom evidence
    final BORTargetEvidence borTarget =
      new BORTargetEvidence(targetEvidenceDescriptorDtls);

    final String targetPattern =
      borTarget.getMaintenancePattern(targetEvidenceDescriptorDtls.evidenceType);

    // for single pattern, there can only be 1 record so set the from
    // date to be 000000 so that downstream processing for insert does
    // not include creating a partially managed record for
    // future-dated development. For single and multiple, action is
    // the same.
    if (targetPattern.equals(kSingle) || targetPattern.equals(kMultiple)) {

      // After this, the target effectiveFrom is the zero date for SINGLE and MULTIPLE. Any other
      // pattern keeps the source date.
      targetEvidenceDescriptorDtls.effectiveFrom = Date.kZeroDate;

    }

    // Order: the pre-insert hook, then pre-insert validation, then the raw insert. Validation
    // therefore sees any change the hook made.
    preTargetEvidenceObjectInsert(targetEvidenceObject);
    performPreInsertValidation(targetEvidenceObject,
      targetEvidenceDescriptorDtls);

    // The returned key supplies relatedID and the final evidenceType, so the descriptor insert
    // must come after this call.
    final EIEvidenceKey eiTargetEvidenceKey =
      this.targetEvidenceInterface.insertEvidence(targetEvidenceObject,
        new EIEvidenceKey());


    // Update related id in target evidence descriptor.
    targetEvidenceDescriptorDtls.relatedID = eiTargetEvidenceKey.evidenceID;

    // Update evidence type in target evidence descriptor.
    targetEvidenceDescriptorDtls.evidenceType =
      eiTargetEvidenceKey.evidenceType;

    // This hook is a no-op here. Subclasses may change the descriptor before it is stored.
    preEvidenceDescriptorInsert(targetEvidenceDescriptorDtls);

    evidenceDescriptorObj.insert(targetEvidenceDescriptorDtls);

    // Invoke EP for effective period insertion
    this.util.insertEvidenceEffectivePeriod(targetEvidenceDescriptorDtls,
      targetEvidenceObject);



    // Create evidence change history record
    this.util.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.INPUT,
      targetEvidenceDescriptorDtls);

    // Create activity record
    this.util.logCaseTransaction(targetEvidenceDescriptorDtls,
      BPOCASEEVENTS.EVIDENCE_ADDED,
      CASETRANSACTIONEVENTS.EVIDENCE_ADDED);

    // Transfer evidence and candidate info from source evidence
    // descriptor to target evidence descriptor in case of identical
    // shareing.
    if (isIdenticalShareing) {
      this.util.transferEvidence(sourceEvidenceDescriptorDtls,
        targetEvidenceDescriptorDtls);
    }

    // With no logically equivalent rules, identical-share relationships link source and target.
    // Otherwise links are built against other targets in the share set.
    if (logicallyEquivalentHelper.getLogicallyEquivalentRules(
      deliveryPlanDtls.configShareCaseID, shareItemDtls.evidenceType,
      deliveryPlanDtls.targetCaseID, deliveryPlanDtls.evidenceType).isEmpty()) {

      // Create "is Identical Shared of" evidence relationship
      // AND "has Identical Share" evidence relationship
      EvidenceRelationshipFactory.newInstance().createIdenticalSharedEvidenceRelationships(
        sourceEvidenceKey, targetEvidenceDescriptorDtls);
    } else {
      // handle insert scenarios for the creation of the relationships
      createRelationshipsForLE(shareItemDtls, targetEvidenceDescriptorDtls);
    }

    // Post-insert validation runs after the relationships exist, so validation can take them into
    // account.
    postInsertValidations(targetEvidenceObject, targetEvidenceDescriptorDtls);

    // Perform logically equivalent logic, if any.
    this.performLogicallyEquivalentAction(shareItemDtls, deliveryPlanDtls,
      sourceEvidenceDescriptorDtls,
      this.util.getSourceEvidenceToProcess(shareItemDtls, null),
      targetEvidenceDescriptorDtls);

    // The match links the source and target correction sets. The target correctionSetID is the
    // value present after the descriptor insert.
    final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();

    // Create the match for the source and target evidence
    // descriptor
    final CorrectionSetIDCaseID source = new CorrectionSetIDCaseID();

    source.caseID = sourceEvidenceDescriptorDtls.caseID;
    source.correctionSetID = sourceEvidenceDescriptorDtls.correctionSetID;

    final CorrectionSetIDCaseID target = new CorrectionSetIDCaseID();

    target.caseID = targetEvidenceDescriptorDtls.caseID;
    target.correctionSetID = targetEvidenceDescriptorDtls.correctionSetID;

    matching.createMatch(source, target);

    // Activation is the last step, after the match has been created.
    autoActivateEvidenceOnTarget(targetEvidenceDescriptorDtls);

    return targetEvidenceDescriptorDtls;
  }

  /**
   * Create relationships for logically equivalent evidences.
   * <p>
   * Relationships between the target of the currently processed plan and other
   * targets already processed and relates to the same source case in the share
   * set. These relationships are saved against target cases.
   * 
   * @param shareItemDtls
   * @param targetEvidenceDescriptorDtls
   * @throws InformationalException
   * @throws AppException
   */

  void createRelationshipsForLE(
    AESShareItemDtls shareItemDtls,
    EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException,
      InformationalException {

    // Parent types of the target's type produce links in which the target is the child (isChild
    // true).
    EvidenceTypeDtlsList evidenceTypeDtlsListParent =
      evidenceTypeRelationship.getParentTypeList(
        CASEEVIDENCEEntry.get(targetEvidenceDescriptorDtls.evidenceType));
    if (evidenceTypeDtlsListParent.dtls.size() > 0) {
      createRelationships(shareItemDtls, targetEvidenceDescriptorDtls,
        evidenceTypeDtlsListParent, true);
    }

    EvidenceTypeDtlsList evidenceTypeDtlsListChild =
      evidenceTypeRelationship.getChildTypeList(
        CASEEVIDENCEEntry.get(targetEvidenceDescriptorDtls.evidenceType));

    // Child types produce links in which the target is the parent.
    if (evidenceTypeDtlsListChild.dtls.size() > 0) {
      createRelationships(shareItemDtls, targetEvidenceDescriptorDtls,
        evidenceTypeDtlsListChild, false);
    }

  }

  /**
   * Create relationships
   * 
   * @param shareItemDtls
   * @param targetEvidenceDescriptorDtls
   * @param evidenceTypeDtlsList
   * @param isChild
   * @throws AppException
   * @throws InformationalException
   */

  void createRelationships(AESShareItemDtls shareItemDtls,
    EvidenceDescriptorDtls targetEvidenceDescriptorDtls,
    EvidenceTypeDtlsList evidenceTypeDtlsList, boolean isChild)
    throws AppException,
      InformationalException {

    for (EvidenceTypeDtls dtls : evidenceTypeDtlsList.dtls) {
      List<DenormalisedDeliveryPlan> denormalisedDeliveryPlansForTargetCase =
        new ShareSet(shareItemDtls.shareSetID).getDenormalisedDeliveryPlanListForTargetCase(targetEvidenceDescriptorDtls.caseID);

      // Only plans that deliver the related evidence type for the same shared objectID are linked.
      for (DenormalisedDeliveryPlan ddp : denormalisedDeliveryPlansForTargetCase) {

        // Only plans delivering the related evidence type for the same
        // shared object
        if (ddp.getDeliveryPlanDtls().evidenceType.equals(dtls.evidenceType)
          && ddp.getShareItemDtls().objectID == shareItemDtls.objectID) {

          final EIEvidenceKey child = new EIEvidenceKey();
          child.evidenceID = targetEvidenceDescriptorDtls.relatedID;
          child.evidenceType = targetEvidenceDescriptorDtls.evidenceType;

          // This one key object is reused for every actioned record. Each link is created right
          // after its fields are set.
          final EIEvidenceKey parent = new EIEvidenceKey();

          AESDeliveryPlanKey aesDeliveryPlanKey = new AESDeliveryPlanKey();
          aesDeliveryPlanKey.deliveryPlanID =
            ddp.getDeliveryPlanDtls().deliveryPlanID;
          AESActionedEvidenceDtlsList list =
            AESActionedEvidenceFactory.newInstance().searchByDeliveryPlanID(
              aesDeliveryPlanKey);
          for (AESActionedEvidenceDtls aesActionedEvidenceDtls : list.dtls) {
            // Only actioned evidence of the related type is linked. parent.evidenceType comes from
            // the plan, which matched that same type above.
            if (aesActionedEvidenceDtls.evidenceType.equals(dtls.evidenceType)) {
              parent.evidenceID = aesActionedEvidenceDtls.evidenceID;
              parent.evidenceType = ddp.getDeliveryPlanDtls().evidenceType;
              // createLink takes the child first and the parent second.
              if (isChild) {
                EvidenceRelationshipFactory.newInstance().createLink(child,
                  parent);
              }
              else {
                EvidenceRelationshipFactory.newInstance().createLink(parent,
                  child);
              }

            }
          }
        }
      }
    }

  }

  /**
   * Activate Evidence on target.
   * 
   * @param targetEvidenceDescriptorDtls
   * @throws AppException
   * @throws InformationalException
   */
  void autoActivateEvidenceOnTarget(
    EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException,
      InformationalException {

    // Set incoming evidence to active on target
    this.util.autoActivateEvidence(targetEvidenceDescriptorDtls,
      EVIDENCEOPERATIONTYPEEntry.INSERT);
  }

  /**
   * Returns 0 when the source is not a succession. A non-zero ID comes from the succession helper.
   */
  long getSuccessionID(final AESShareItemDtls item,
    final AESDeliveryPlanDtls plan,
    final EvidenceDescriptorDtls srcDescriptor) throws AppException,
      InformationalException {

    long result = 0;

    if (isSuccession(srcDescriptor)) {
      result =
        successionHelper.getSuccessionID(item, plan,
          getSucceededDescriptorStatus());
    }
    return result;
  }

  /**
   * A descriptor counts as a succession when its effectiveFrom is any date other than the zero
   * date.
   */
  boolean isSuccession(final EvidenceDescriptorDtls descriptor) {
    return !descriptor.effectiveFrom.equals(Date.kZeroDate);
  }

  /**
   * This is the status passed to the succession helper. Subclasses may override it.
   */
  String getSucceededDescriptorStatus() {
    return EVIDENCEDESCRIPTORSTATUS.INEDIT;
  }

  /**
   * Hook with no default behaviour. updateStatusAndCreateMatch stores the descriptor again only if
   * this hook changes statusCode.
   */
  void preEvidenceDescriptorInsert(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) {

    // do nothing
  }

  /**
   * Runs the evidence validation in insert mode, then the util post-insert validation on the raw
   * evidence object.
   */
  void postInsertValidations(final Object evidenceDataDetails,
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    final ValidateMode mode = new ValidateMode();

    mode.insert = true;

    this.performEvidenceValidation(targetEvidenceDescriptorDtls,
      this.targetEvidenceInterface, mode);
    this.util.performPostInsertValidation(evidenceDataDetails,
      targetEvidenceDescriptorDtls);
  }

  /**
   * This overload runs only the insert-mode evidence validation and skips the util post-insert
   * validation.
   */
  void postInsertValidations(
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    final ValidateMode mode = new ValidateMode();

    mode.insert = true;

    this.performEvidenceValidation(targetEvidenceDescriptorDtls,
      this.targetEvidenceInterface, mode);
  }

  /**
   * Hook called just before the raw target evidence is inserted. It does nothing by default.
   */
  void preTargetEvidenceObjectInsert(final Object targetEvidenceObject)
    throws AppException, InformationalException {

    // do nothing.
  }

  /**
   * @return the targetEvidenceInterface
   */
  public EvidenceInterface getTargetEvidenceInterface() {
    // This is null until performBORAction has set the interface for the plan's evidence type.
    return this.targetEvidenceInterface;
  }

  void performPreInsertValidation(final Object evidenceDataDetails,
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    this.util.performPreInsertValidation(evidenceDataDetails,
      targetEvidenceDescriptorDtls);

  }


  /**
   *
   * Updates the status of existing descriptor and creates match.
   *
   * @param sourceEvidenceDescriptorDtls
   *          source evidence descriptor details.
   * @param targetDescriptor
   *          target evidence descriptor details.
   *
   * @throws AppException
   * @throws InformationalException
   *
   * @return targetDescriptor
   *          the target descriptor
   */
  EvidenceDescriptorDtls updateStatusAndCreateMatch(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final EvidenceDescriptorDtls targetDescriptor) throws AppException,
      InformationalException {

    // The status is captured before the hook so that a change can be detected. The descriptor is
    // rewritten only if the status differs.
    final String descriptorStatus = targetDescriptor.statusCode;

    this.preEvidenceDescriptorInsert(targetDescriptor);
    if (!targetDescriptor.statusCode.equals(descriptorStatus)) {
      final EvidenceDescriptorKey edKey = new EvidenceDescriptorKey();

      edKey.evidenceDescriptorID = targetDescriptor.evidenceDescriptorID;
      EvidenceDescriptorFactory.newInstance().modify(edKey, targetDescriptor);

    }

    // Create an evidence match between source and target descriptors
    final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();

    // Create the match for the source and target evidence
    // descriptor
    final CorrectionSetIDCaseID source = new CorrectionSetIDCaseID();

    source.caseID = sourceEvidenceDescriptorDtls.caseID;
    source.correctionSetID = sourceEvidenceDescriptorDtls.correctionSetID;
    final CorrectionSetIDCaseID target = new CorrectionSetIDCaseID();

    target.caseID = targetDescriptor.caseID;
    target.correctionSetID = targetDescriptor.correctionSetID;
    // A match is created whether or not the descriptor was rewritten.
    matching.createMatch(source, target);

    return targetDescriptor;
  }
}
