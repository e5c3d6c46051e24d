package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.struct.ChildList;
import norvora.core.sl.infrastructure.struct.DiscardPendingRemoveKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.message.BPOCASEEVENTS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

/**
 * Remove implementation of delivery plan processing
 */
public class Remove extends AbstractDeliveryPlanProcessor {

  @Inject
  private DeliveryPlanProcessorUtil util;

  @Inject
  private Incoming incoming;

  /**
   * Members are injected here so util and incoming are populated even when the class is built with
   * new.
   */
  public Remove() {
    // Use default guice module.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  EvidenceDescriptorDtls performBORAction(
    final AESShareItemDtls shareItemDtls,
    final AESDeliveryPlanDtls deliveryPlanDtls) throws AppException,
      InformationalException {

    // The target is the evidence recorded on the delivery plan as borEvidenceID, with the plan's
    // evidence type.
    final EIEvidenceKey targetEvidenceKey = new EIEvidenceKey();
    targetEvidenceKey.evidenceID = deliveryPlanDtls.borEvidenceID;
    targetEvidenceKey.evidenceType = deliveryPlanDtls.evidenceType;

    final EvidenceDescriptorDtls targetDescDtls =
      util.getEvidenceDescriptor(targetEvidenceKey);

    final EvidenceDescriptorKey targetDescKey =
      new EvidenceDescriptorKey();
    targetDescKey.evidenceDescriptorID =
      targetDescDtls.evidenceDescriptorID;

    // Removal runs in a fixed order: clear the pending-removal flag, discard connected in-edit
    // evidence, remove, record history and transactions, then validate.
    if (!this.isChildEvidenceBlockingRemoval(targetEvidenceKey)) {
      // Use the Evidence Framework to remove evidence
      discardPendingRemovalFlag(targetDescDtls);
      util.discardInEditEvidenceConnectedToTargetEvidence(targetDescDtls);
      EvidenceControllerFactory.newInstance().removeEvidence(
        targetDescKey);
      recordChanges(targetDescDtls);
      util.performPostRemoveValidation(targetDescDtls);
    } else {
      // Child evidence blocks the removal, so process the share item as
      // incoming evidence instead.
      incoming.process(shareItemDtls, deliveryPlanDtls);
    }

    // The same descriptor is returned in both branches. In the blocking case it reflects the
    // unchanged target.
    return targetDescDtls;
  }

  /**
   * Discards the pending removal flag on the specified evidence
   *
   * @param targetDescDtls
   * @throws AppException
   * @throws InformationalException
   */
  void discardPendingRemovalFlag(
    final EvidenceDescriptorDtls targetDescDtls) throws AppException,
      InformationalException {

    // Discard the Pending Remove Indicator
    if (targetDescDtls.pendingRemovalInd) {
      final EvidenceDescriptorKey key = new EvidenceDescriptorKey();
      key.evidenceDescriptorID = targetDescDtls.evidenceDescriptorID;
      final DiscardPendingRemoveKey pendingRemoveKey = new DiscardPendingRemoveKey();
      pendingRemoveKey.key = key;
      // The discard is keyed with the version number held on the descriptor read at the start of
      // performBORAction.
      pendingRemoveKey.details.versionNo = targetDescDtls.versionNo;
      EvidenceControllerFactory.newInstance().discardPendingRemove(
        pendingRemoveKey);
    }

  }

  /**
   * Checks the children of the relevant evidence.
   *
   * @param evidenceKey
   *          {@link EIEvidenceKey} Key of the parent evidence.
   * @return true if some children are blocking the remove.
   * @throws AppException
   * @throws InformationalException
   */
  protected boolean isChildEvidenceBlockingRemoval(
    final EIEvidenceKey evidenceKey) throws AppException,
      InformationalException {

    // No children, or children that are all pending removal, means the removal is not blocked.
    boolean isBlocking = false;

    final ChildList children =
      EvidenceRelationshipFactory.newInstance().getChildKeyList(
        evidenceKey);

    for (final ChildKey child : children.list.dtls) {
      final RelatedIDAndEvidenceTypeKey relatedKey =
        new RelatedIDAndEvidenceTypeKey();
      relatedKey.relatedID = child.childID;
      relatedKey.evidenceType = child.childType;

      final EvidenceDescriptorDtls descendant =
        EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(
          relatedKey);

      // One child that is not pending removal is enough to block, so the scan stops there.
      if (descendant.pendingRemovalInd == false) {
        // This child is not pending removal, so it blocks the removal of
        // its parent.
        isBlocking = true;
        break;
      }
    }
    return isBlocking;
  }

  /**
   * Records the evidence change history and logs the related case
   * transaction.
   *
   * @param dtls
   * @throws AppException
   * @throws InformationalException
   */
  protected void recordChanges(final EvidenceDescriptorDtls dtls)
    throws AppException, InformationalException {
    // History
    util.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.CANCELED,
      dtls);
    // Transactions
    util.logCaseTransaction(dtls,
      BPOCASEEVENTS.EVIDENCE_CANCELLED,
      CASETRANSACTIONEVENTS.EVIDENCE_DELETED);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  void performLogicallyEquivalentAction(final AESShareItemDtls shareItemDtls,
    final AESDeliveryPlanDtls deliveryPlanDtls,
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final Object sourceEvidenceObject,
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    // This is the default implementation
  }
}
