package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Cancelled Check for Incoming Class
 * 
 *
 */
public class CancelledCheckForIncoming
  extends AbstractDeliveryPlanProcessor {
  
/**
 * Performs the cancellation of matching evidence on the incoming list.
 */
@Inject
IncomingEvidenceResolver incomingEvidenceResolver;

  /*
   * (non-Javadoc)
   * 
   * @see
   * norvora.aes.sl.delivery.processor.impl.AbstractDeliveryPlanProcessor#
   * performBORAction(norvora.aes.sl.entity.struct.AESShareItemDtls,
   * norvora.aes.sl.entity.struct.AESDeliveryPlanDtls)
   */
  @Override
  EvidenceDescriptorDtls performBORAction(AESShareItemDtls shareItemDtls,
    AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {

    // The source descriptor is found from the share item's evidence id and evidence type.
    RelatedIDAndEvidenceTypeKey relatedIDType =
      new RelatedIDAndEvidenceTypeKey();
    // Set the Related ID and Evidence Type Details
    relatedIDType.relatedID = shareItemDtls.evidenceID;
    relatedIDType.evidenceType = shareItemDtls.evidenceType;

    // Now read the Evidence Descriptor
    EvidenceDescriptorDtls sourceDescriptor = EvidenceDescriptorFactory
      .newInstance().readByRelatedIDAndType(relatedIDType);

    // Only a cancelled source triggers the cancellation. For any other status the incoming
    // evidence is left alone, yet the plan is still marked complete.
    if (sourceDescriptor.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.CANCELED)) {

      incomingEvidenceResolver.cancelMatchingEvidenceExistingOnIncomingList(sourceDescriptor, shareItemDtls, deliveryPlanDtls);
      
    }
    
    // No evidence is actioned, so updateDeliveryPlan receives null. The override below ignores it,
    // so nothing is attached.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * norvora.aes.sl.delivery.processor.impl.AbstractDeliveryPlanProcessor#
   * setDeliveryPlanStatus(norvora.aes.sl.entity.struct.AESDeliveryPlanDtls)
   */
  @Override
  void setDeliveryPlanStatus(AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {
    // The plan is COMPLETE whether or not anything was cancelled, rather than the INPROGRESS
    // default.
    deliveryPlanDtls.status = AESDELIVERYPLANSTATUS.COMPLETE;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * norvora.aes.sl.delivery.processor.impl.AbstractDeliveryPlanProcessor#
   * setDeliveryPlanActionedEvidence(
   * norvora.aes.sl.entity.struct.AESDeliveryPlanDtls,
   * norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls)
   */
  @Override
  void setDeliveryPlanActionedEvidence(AESDeliveryPlanDtls deliveryPlanDtls,
    EvidenceDescriptorDtls actionedEvidenceDescriptorDtls)
    throws AppException, InformationalException {
    // As this processor has not actioned evidence,
    // we set a blank value here to prevent the
    // actioned evidence being set to the default.
  }

}
