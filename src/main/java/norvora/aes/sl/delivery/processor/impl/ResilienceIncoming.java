/*
 * Inserts target evidence as an incoming fallback by reusing the Insert processor's flow with its
 * hooks overridden. The descriptor is created and reported with the identical-in-edit status, the
 * validations and auto-activation do nothing, and the delivery plan is marked complete with
 * fallback to incoming evidence. Before delegating to Insert, it may store the source evidence's
 * effective date in a field that preTargetEvidenceObjectInsert applies as the target's start date.
 * After the insert, the injected resolver cancels matching evidence already on the incoming list.
 */
package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.List;

/**
 * Resilience Incoming implementation of delivery plan processing.
 */
public class ResilienceIncoming extends Insert {

  /**
   * Used only after the Insert flow returns, and it is given the resulting target descriptor.
   */
  @Inject
  IncomingEvidenceResolver incomingEvidenceResolver;

  /**
   * This stays null unless an ENDDATE rule with a modify-link action matches. It is cleared at the
   * start of each performBORAction call, so no value carries over between items.
   */
  private Date evidenceStartDate;

  /**
   * {@inheritDoc}
   */
  @Override
  EvidenceDescriptorDtls performBORAction(
    final AESShareItemDtls shareItemDtls,
    final AESDeliveryPlanDtls deliveryPlanDtls) throws AppException,
      InformationalException {
    // The same rule lookup the other processors use: configuration share case and source type
    // matched against target case and target type.
    final List<LogicallyEquivalentEvidenceRule> logicallyEquivalentEvidenceRuleList =
      logicallyEquivalentHelper.getLogicallyEquivalentRules(
        deliveryPlanDtls.configShareCaseID, shareItemDtls.evidenceType,
        deliveryPlanDtls.targetCaseID, deliveryPlanDtls.evidenceType);

    evidenceStartDate = null;
    // For end dated modify links, the target evidence starts on the
    // source evidence's effective date.
    if (!logicallyEquivalentEvidenceRuleList.isEmpty()) {
      // The loop has no break, so every matching rule repeats the same descriptor read. Since the
      // source key never changes, each pass stores the same date.
      for (final LogicallyEquivalentEvidenceRule logicallyEquivalentEvidenceRule : logicallyEquivalentEvidenceRuleList) {
        // Both tests are needed, because an ENDDATE rule on any action other than MODIFY_LINK or
        // MODIFY_LINKED leaves the start date unset.
        if ("ENDDATE".equals(logicallyEquivalentEvidenceRule.getMaintenanceStyle())
          && (deliveryPlanDtls.borAction.equals(AESBORACTION.MODIFY_LINK)
            || deliveryPlanDtls.borAction.equals(AESBORACTION.MODIFY_LINKED))) {
          // The key is built from the share item, so it names the source evidence rather than the
          // target.
          final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();
          sourceEvidenceKey.evidenceID = shareItemDtls.evidenceID;
          sourceEvidenceKey.evidenceType = shareItemDtls.evidenceType;
          final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls =
            util.getEvidenceDescriptor(sourceEvidenceKey);
          evidenceStartDate = sourceEvidenceDescriptorDtls.effectiveFrom;
        }
      }
    }
    // The date is set before this call so that the start-date hook sees this item's value and not
    // one left over from an earlier item.
    final EvidenceDescriptorDtls result =
      super.performBORAction(shareItemDtls, deliveryPlanDtls);

    // Runs after the insert so that the new target descriptor can be passed to the resolver.
    this.incomingEvidenceResolver
      .cancelMatchingEvidenceExistingOnIncomingList(result, shareItemDtls,
        deliveryPlanDtls);

    return result;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  void preEvidenceDescriptorInsert(
    final EvidenceDescriptorDtls evidenceDescriptorDtls) {

    // Insert the descriptor with the identical in edit status.
    evidenceDescriptorDtls.statusCode = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  void postInsertValidations(final Object evidenceDataDetails,
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    // do nothing

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void performEvidenceValidation(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceInterface standardEvidenceInterface,
    final ValidateMode validateMode) throws AppException,
      InformationalException {

    // do nothing, no validation is performed.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  void performPreInsertValidation(final Object evidenceDataDetails,
    final EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
    // do nothing

  }

  /**
   * {@inheritDoc}
   */
  @Override
  void setDeliveryPlanStatus(final AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {

    // Replaces the status Insert would set, marking the plan as finished through the
    // incoming-evidence fallback.
    deliveryPlanDtls.status =
      AESDELIVERYPLANSTATUS.COMPLETE_WITH_FALLBACK_TO_INCOMING_EVIDENCE;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  String getSucceededDescriptorStatus() {

    return EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  void preTargetEvidenceObjectInsert(final Object targetEvidenceObject)
    throws AppException, InformationalException {
    // Null means no ENDDATE modify-link rule matched for this item, and the target object's start
    // date is left as it was built.
    if (evidenceStartDate != null) {
      super.getTargetEvidenceInterface().setStartDate(targetEvidenceObject,
        evidenceStartDate);
    }

  }

  /**
   * {@inheritDoc}
   */
  @Override
  void autoActivateEvidenceOnTarget(
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
    throws AppException, InformationalException {

    /**
     * Do nothing, do NOT change state of incoming evidence.
     */
  }
}
