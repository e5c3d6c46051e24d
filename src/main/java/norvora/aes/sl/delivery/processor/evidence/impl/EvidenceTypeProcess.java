package norvora.aes.sl.delivery.processor.evidence.impl;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Evidence type processor
 * 
 */
public abstract class EvidenceTypeProcess {

 /**
  * Process any evidence type specific functions
  * 
  * @param evidenceObject
  *          The target evidence object and descriptor
  * @throws AppException
  *           if a system level severity issue occurs
  * @throws InformationalException
  *           if an informational exception occurs
  */
  public void process(ProcessParameter evidenceObject)
    throws AppException, InformationalException {

    // Optional implementation, do nothing by default
  }

  /**
   * Evidence type specific function for sharing holding evidence
   * 
   * @param evidenceKey
   *          Assessement Interface Evidence Key
   * @param sourceEvidenceDescriptorDtls
   *          The source evidence descriptor data
   * @param deliveryPlan
   *          the delivery plan
   * @return the target evidence descriptor, or null
   * @throws AppException
   *           if a system level severity issue occurs
   * @throws InformationalException
   *           if an informational exception occurs
   */
  public EvidenceDescriptorDtls shareHoldingEvidence(EIEvidenceKey evidenceKey,
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    AESDeliveryPlanDtls deliveryPlan) throws AppException, InformationalException {

    //Optional implementation, return null by default
    return null;
  }

}
