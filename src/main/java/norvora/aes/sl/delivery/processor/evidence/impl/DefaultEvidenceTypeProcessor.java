/*
 * Fallback processor for evidence types that have no processor of their own. Its process step
 * leaves the evidence untouched, and holding-evidence sharing is passed to an optionally injected
 * HoldingEvidence, with null returned when no binding is present.
 */
package norvora.aes.sl.delivery.processor.evidence.impl;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Default evidence type processor
 * 
 */
@Singleton
public class DefaultEvidenceTypeProcessor extends EvidenceTypeProcess {

  /** the hold evidence process */
  @Inject(optional = true)
  private HoldingEvidence holdingEvidence;

  /**
   * Does nothing, so the target evidence object and its descriptor stay exactly as they were
   * passed in.
   */
  @Override
  public void process(ProcessParameter evidenceObject)
    throws AppException, InformationalException {
  }

  /*
   * (non-Javadoc)
   * 
   * @see norvora.aes.sl.delivery.processor.evidence.impl.
   * EvidenceTypeProcess#shareHoldingEvidence(norvora.core.sl.infrastructure.
   * struct.EIEvidenceKey,
   * norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls,
   * norvora.aes.sl.entity.struct.AESDeliveryPlanDtls)
   */
  @Override
  public EvidenceDescriptorDtls shareHoldingEvidence(EIEvidenceKey evidenceKey,
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    AESDeliveryPlanDtls deliveryPlan) throws AppException, InformationalException {
      
    // Stays null when no HoldingEvidence is bound, which matches the base class default.
    EvidenceDescriptorDtls targetDescriptor = null;
    
    if (holdingEvidence != null) {
      // The evidence key is not passed on; only the source descriptor and the delivery plan reach
      // the share call.
      targetDescriptor =  holdingEvidence.share(sourceEvidenceDescriptorDtls, deliveryPlan);
    }
    return targetDescriptor;
  }
}
