/*
 * Processor for an ignore action when there is no target evidence: it acts on no evidence, records
 * no actioned evidence and marks the delivery plan COMPLETE. Its three overrides together make the
 * plan finish without touching any evidence record.
 */
package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Implementation of BPO processor interface for Ignore action when there is no
 * target evidence.
 */
public class IgnoreNoTargetEvidence extends AbstractDeliveryPlanProcessor {

  /**
   * {@inheritDoc}
   */
  @Override
  EvidenceDescriptorDtls performBORAction(final AESShareItemDtls shareItemDtls,
      final AESDeliveryPlanDtls deliveryPlanDtls)
      throws AppException, InformationalException {

    // There is no target to act on, so null is returned and no descriptor is read or written.
    return null;
  }

  @Override
  void setDeliveryPlanActionedEvidence(final AESDeliveryPlanDtls deliveryPlanDtls,
    final EvidenceDescriptorDtls actionedEvidenceDescriptorDtls)
    throws AppException, InformationalException {
    // No actioned evidence to record
  }

  /**
   * The status is set straight to COMPLETE, because an ignore with nothing to act on has no
   * further step.
   */
  @Override
  void setDeliveryPlanStatus(final AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {
    deliveryPlanDtls.status = AESDELIVERYPLANSTATUS.COMPLETE;
  }

}
