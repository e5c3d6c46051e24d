/*
 * Builds the insert-verification inputs for one delivery plan and passes them to the verification
 * controller. It loads the plan's actioned evidence records, takes the evidence ID whose type
 * matches the plan's, reads that evidence's descriptor and evidence object, then runs
 * verifyOnInsert and returns the descriptor.
 */
package norvora.aes.sl.delivery.verification.impl;

import norvora.aes.sl.entity.fact.AESActionedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Insert Processor for Verification
 */
public class VerificationInsertProcessor
  extends VerificationProcessor {

  /**
   * 
   * {@inheritDoc}
   * 
   */
  @Override
  protected EvidenceDescriptorDtls
    createVerifications(final AESDeliveryPlanDtls aesDeliveryPlan)
      throws AppException, InformationalException {

    final EIEvidenceKey key = new EIEvidenceKey();
    final AESDeliveryPlanKey aesDeliveryPlanKey = new AESDeliveryPlanKey();
    aesDeliveryPlanKey.deliveryPlanID = aesDeliveryPlan.deliveryPlanID;

    // Searching entity for aes delivery plan id
    final AESActionedEvidenceDtlsList aesActionedEvidenceDtlsList =
      AESActionedEvidenceFactory.newInstance()
        .searchByDeliveryPlanID(aesDeliveryPlanKey);

    // Setting evidence id and type
    for (final AESActionedEvidenceDtls aesActionedEvidenceDtls : aesActionedEvidenceDtlsList.dtls) {
      // The match ignores case; when several records match, each overwrites the ID, so the last
      // one wins.
      if (aesDeliveryPlan.evidenceType
        .equalsIgnoreCase(aesActionedEvidenceDtls.evidenceType)) {
        key.evidenceID = aesActionedEvidenceDtls.evidenceID;
      }
    }
    // The type comes from the plan, not the matched record, so its case may differ from the
    // record's.
    key.evidenceType = aesDeliveryPlan.evidenceType;

    final EvidenceDescriptorDtls targetDtls =
      util.readEvidenceDescriptorDtlsByEvidenceIDAndType(key.evidenceID,
        key.evidenceType);

    final EIEvidenceInsertDtls insertDtls = new EIEvidenceInsertDtls();

    // The evidence is read through the interface for the descriptor's type, using the same key.
    insertDtls.evidenceObject = util.getEvidenceInterface(targetDtls.evidenceType)
      .readEvidence(key);

    verificationController.verifyOnInsert(targetDtls, insertDtls);

    // This is reached only when verification throws no exception.
    return targetDtls;
  }

}
