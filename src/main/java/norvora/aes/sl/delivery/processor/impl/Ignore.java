package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.matching.impl.AESEvidenceMatching;
import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Implementation of BPO processor interface for Ignore action.
 */
public class Ignore extends AbstractDeliveryPlanProcessor {

  /**
   * {@inheritDoc}
   */
  @Override
  EvidenceDescriptorDtls performBORAction(final AESShareItemDtls shareItemDtls,
      final AESDeliveryPlanDtls deliveryPlanDtls)
      throws AppException, InformationalException {

    // The source data object is read only for the logically equivalent processing. The target
    // evidence is never modified by this action.
    final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();

    sourceEvidenceKey.evidenceID = shareItemDtls.evidenceID;
    sourceEvidenceKey.evidenceType = shareItemDtls.evidenceType;

    // The interface comes from the source type here, unlike the correct actions, which use the
    // target type.
    final EvidenceInterface sourceEvidenceInterface = util
        .getEvidenceInterface(sourceEvidenceKey.evidenceType);

    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = util
        .getEvidenceDescriptor(sourceEvidenceKey);

    final Object sourceEvidenceDataObject = sourceEvidenceInterface
        .readEvidence(sourceEvidenceKey);

    // Create the key for the target evidence
    final EIEvidenceKey targetEvidenceKey = new EIEvidenceKey();

    targetEvidenceKey.evidenceID = deliveryPlanDtls.borEvidenceID;
    targetEvidenceKey.evidenceType = deliveryPlanDtls.evidenceType;

    // Get the evidence descriptor for the target evidence
    final EvidenceDescriptorDtls targetEvidenceDescriptorDtls = util
        .getEvidenceDescriptor(targetEvidenceKey);

    // perform processing of logically equivalent evidence.
    performLogicallyEquivalentAction(shareItemDtls, deliveryPlanDtls,
        sourceEvidenceDescriptorDtls, sourceEvidenceDataObject,
        targetEvidenceDescriptorDtls);

    // For the ignore and link action, create a match.
    if (deliveryPlanDtls.borAction.equals(AESBORACTION.IGNORE_LINK)) {

      // create match details
      final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();

      // Reached only for IGNORE_LINK. No new record is created, so the target side uses the
      // existing target descriptor's case and correction set.
      final CorrectionSetIDCaseID source = new CorrectionSetIDCaseID();
      source.caseID = sourceEvidenceDescriptorDtls.caseID;
      source.correctionSetID = sourceEvidenceDescriptorDtls.correctionSetID;

      final CorrectionSetIDCaseID target = new CorrectionSetIDCaseID();
      target.caseID = targetEvidenceDescriptorDtls.caseID;
      target.correctionSetID = targetEvidenceDescriptorDtls.correctionSetID;

      // create a match for the source evidence and target evidence.
      matching.createMatch(source, target);
    }

    // The unchanged target evidence descriptor is the actioned evidence.
    return targetEvidenceDescriptorDtls;

  }
}
