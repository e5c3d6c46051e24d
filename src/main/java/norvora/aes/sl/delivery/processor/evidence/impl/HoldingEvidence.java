package norvora.aes.sl.delivery.processor.evidence.impl;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Extension point for evidence types that need special handling when shared
 * as holding evidence.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public interface HoldingEvidence {
    
 /**
  * Process any evidence type specific functions
  * 
  * 
  * @param sourceEvidenceDescriptorDtls
  *          The source evidence descriptor
  * @param deliveryPlan
  *          the delivery plan
  * @throws AppException
  *           if a system level severity issue occurs
  * @throws InformationalException
  *           if an informational exception occurs
  */
  public EvidenceDescriptorDtls share(EvidenceDescriptorDtls sourceEvidenceDescriptorDtls, AESDeliveryPlanDtls deliveryPlan)
    throws AppException, InformationalException;
  
  /**
   * get holding evidence type by evidenceController(card Group)
   * 
   * @param evidenceControllerID
   *          The evidenceController id
   * @throws AppException
   *           if a system level severity issue occurs
   * @throws InformationalException
   *           if an informational exception occurs
   */
  public String getHoldingEvidenceType(long evidenceControllerID)
    throws AppException, InformationalException;
  
}
