/*
 * Carries out a modify delivery-plan action on target evidence for a shared item. When a logically
 * equivalent rule with the ENDDATE maintenance style exists, it chains two other processors.
 * CorrectWithEndDate end-dates the current target, the delivery plan is marked with that record,
 * and the stored end date is read back through the target type's evidence interface.
 * InsertWithStartDate then adds the follow-on record, whose descriptor has its effective-from date
 * cleared and written back. Otherwise the Succession processor does the whole job, and the
 * logically equivalent action hook does nothing here.
 */
package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

import java.util.List;

/**
 * Modify implementation of delivery plan processing
 */
public class Modify extends AbstractDeliveryPlanProcessor {
  
  /**
   * The first ENDDATE rule end-dates the current target, then inserts a new target record that
   * starts the day after that end date, and returns that record. Without an ENDDATE rule the work
   * ends in Succession.
   */
  @Override
  EvidenceDescriptorDtls performBORAction(
    final AESShareItemDtls shareItemDtls,
    final AESDeliveryPlanDtls deliveryPlanDtls) throws AppException,
      InformationalException {
    
    // Rules are matched on the configuration share case and source evidence type, together with
    // the target case and target evidence type from the delivery plan.
    final List<LogicallyEquivalentEvidenceRule> logicallyEquivalentEvidenceRuleList =
      logicallyEquivalentHelper.getLogicallyEquivalentRules(
        deliveryPlanDtls.configShareCaseID, shareItemDtls.evidenceType,
        deliveryPlanDtls.targetCaseID, deliveryPlanDtls.evidenceType);
    
    if (!logicallyEquivalentEvidenceRuleList.isEmpty()) {
      for (final LogicallyEquivalentEvidenceRule logicallyEquivalentEvidenceRule : logicallyEquivalentEvidenceRuleList) {
        // The constant is the receiver, so a null maintenance style just fails the test. The
        // return inside this branch means only the first ENDDATE rule in list order is acted on.
        if ("ENDDATE".equals(logicallyEquivalentEvidenceRule.getMaintenanceStyle())) {
          final CorrectWithEndDate correctWithEndDate = new CorrectWithEndDate();
          final EvidenceDescriptorDtls modifyEvidenceDescriptorDtls =
            correctWithEndDate.performBORAction(shareItemDtls, deliveryPlanDtls);
          // The end-dated existing record, not the newly inserted one, is stored as the delivery
          // plan's actioned evidence.
          setDeliveryPlanActionedEvidence(deliveryPlanDtls,
            modifyEvidenceDescriptorDtls);
          final InsertWithStartDate insert = new InsertWithStartDate();
          // The new record begins one day after the end date, so a target ended on day N gets a
          // start date of day N plus one.
          insert.setEvidenceStartDate(
            getTargetEvidenceEndDate(deliveryPlanDtls,
              modifyEvidenceDescriptorDtls).addDays(1));
          final EvidenceDescriptorDtls targetEvidenceDescriptorDtls =
            insert.performBORAction(shareItemDtls, deliveryPlanDtls);
          // If effectiveFrom is already zero, nothing is written.
          if (!targetEvidenceDescriptorDtls.effectiveFrom.isZero()) {
            // The field is cleared before the modify call so that the write carries the zero date.
            // The descriptor is addressed by its own evidenceDescriptorID.
            targetEvidenceDescriptorDtls.effectiveFrom = Date.kZeroDate;
            final EvidenceDescriptorKey descriptorKey = new EvidenceDescriptorKey();
            descriptorKey.evidenceDescriptorID =
              targetEvidenceDescriptorDtls.evidenceDescriptorID;
            EvidenceDescriptorFactory.newInstance().modify(descriptorKey,
              targetEvidenceDescriptorDtls);
          }
          
          // In either branch the caller gets a descriptor whose effectiveFrom is the zero date.
          return targetEvidenceDescriptorDtls;
        }
      }
    }
    // Reached when there are no rules or no ENDDATE rule.
    final Succession succession = new Succession();
    
    return succession.performBORAction(shareItemDtls, deliveryPlanDtls);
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
  
  /**
   * Returns the end date of the target evidence.
   */
  private Date
    getTargetEvidenceEndDate(final AESDeliveryPlanDtls deliveryPlanDtls,
      final EvidenceDescriptorDtls modifyEvidenceDescriptorDtls)
      throws AppException, InformationalException {

    // The interface is chosen by the delivery plan's evidence type, while the key takes its type
    // from the end-dated descriptor; relatedID is that descriptor's evidence record ID.
    final EvidenceInterface targetEvidenceInterface =
      util.getEvidenceInterface(deliveryPlanDtls.evidenceType);
    final EIEvidenceKey targetEvidenceKey = new EIEvidenceKey();
    targetEvidenceKey.evidenceID = modifyEvidenceDescriptorDtls.relatedID;
    targetEvidenceKey.evidenceType = modifyEvidenceDescriptorDtls.evidenceType;

    return targetEvidenceInterface.getEndDate(targetEvidenceKey);
  }

}
