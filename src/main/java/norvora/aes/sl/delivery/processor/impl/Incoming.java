/*
 * Inserts shared evidence as incoming evidence by reusing the Insert flow, then asks the injected
 * resolver to cancel matching evidence already on the incoming list. Before insert, every
 * descriptor is stamped IDENTICALINEDIT; a cancelled one is also flagged for pending removal and
 * not new. Pre- and post-insert validation, evidence validation and target auto-activation are
 * overridden with empty bodies, so none of the inherited versions run. The delivery plan is set to
 * COMPLETE.
 */
package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class Incoming extends Insert {

  @Inject
  IncomingEvidenceResolver incomingEvidenceResolver;

  @Override
  EvidenceDescriptorDtls performBORAction(AESShareItemDtls shareItemDtls,
    AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {
    // The insert must finish first, since the resolver needs the inserted descriptor to find and
    // cancel matching entries.
    EvidenceDescriptorDtls result = super.performBORAction(shareItemDtls,
      deliveryPlanDtls);

    incomingEvidenceResolver.cancelMatchingEvidenceExistingOnIncomingList(result,
      shareItemDtls, deliveryPlanDtls);
    return result;
  }

  @Override
  void preEvidenceDescriptorInsert(
      EvidenceDescriptorDtls evidenceDescriptorDtls) {
    // For a CANCELED descriptor, the status is replaced while it is kept marked for removal and
    // not new; any other status simply becomes IDENTICALINEDIT.
    if (EVIDENCEDESCRIPTORSTATUS.CANCELED.equals(evidenceDescriptorDtls.statusCode)) {
      evidenceDescriptorDtls.statusCode = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
      evidenceDescriptorDtls.pendingRemovalInd = true;
      evidenceDescriptorDtls.newInd = false;
    } else {
      evidenceDescriptorDtls.statusCode = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
    }
  }

  @Override
  void postInsertValidations(Object evidenceDataDetails,
      EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
      throws AppException, InformationalException {
    // Intentionally Blank
  }

  @Override
  public void performEvidenceValidation(
      EvidenceDescriptorDtls evidenceDescriptorDtls,
      EvidenceInterface standardEvidenceInterface, ValidateMode validateMode)
      throws AppException, InformationalException {
    // Intentionally Blank
  }

  @Override
  void performPreInsertValidation(final Object evidenceDataDetails,
      final EvidenceDescriptorDtls evidenceDescriptorDtls)
      throws AppException, InformationalException {
    // Intentionally Blank
  }

  @Override
  void setDeliveryPlanStatus(final AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {
    deliveryPlanDtls.status = AESDELIVERYPLANSTATUS.COMPLETE;
  }

  /**
   * Reports IDENTICALINEDIT as the success status, to match the status stamped in
   * preEvidenceDescriptorInsert.
   */
  @Override
  String getSucceededDescriptorStatus() {
    return EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
  }

  /**
   * Left empty so incoming evidence stays in edit and is not activated on the target.
   */
  @Override
  void autoActivateEvidenceOnTarget(
      EvidenceDescriptorDtls targetEvidenceDescriptorDtls)
      throws AppException, InformationalException {
    // Intentionally blank
  }
}
