package norvora.aes.sl.delivery.verification.impl;

import com.google.inject.Inject;

import norvora.aes.sl.entity.fact.AESActionedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.evidence.impl.EvidenceNature;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;

import java.util.Iterator;
import java.util.Map;

/**
 * This class can read details by Evidence ID and type and then pass details to
 * Verification Controller
 *
 */
public class VerificationModifyProcessor
  extends VerificationProcessor {

  @Inject
  protected Map<EVIDENCENATUREEntry, EvidenceTypeNature> evidenceTypeNatureMap;

  @Inject
  protected EvidenceNature evidenceNature;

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
      // Same matching as the insert processor: case is ignored, the last match wins, and the ID
      // keeps its default if nothing matches.
      if (aesDeliveryPlan.evidenceType
        .equalsIgnoreCase(aesActionedEvidenceDtls.evidenceType)) {
        key.evidenceID = aesActionedEvidenceDtls.evidenceID;
      }
    }
    key.evidenceType = aesDeliveryPlan.evidenceType;

    final EvidenceDescriptorDtls targetDtls =
      util.readEvidenceDescriptorDtlsByEvidenceIDAndType(key.evidenceID,
        key.evidenceType);

    // Reading descriptor using Related ID and Evidence Type Key
    final EvidenceDescriptorDtls evidenceDescriptorDtls =
      readEvidenceDescriptorDtlsUsingEIEvidenceKey(key);

    // Setting EIEvidenceReadDtls
    final EIEvidenceReadDtls readDtls = new EIEvidenceReadDtls();
    // The read details take the descriptor found by related ID. For participant evidence this can
    // differ from targetDtls, which was read by evidence ID and type.
    readDtls.descriptor.assign((Struct) evidenceDescriptorDtls);
    readDtls.evidenceObject = util.getEvidenceInterface(targetDtls.evidenceType)
      .readEvidence(key);

    final EIEvidenceModifyDtls modifyDtls = new EIEvidenceModifyDtls();
    modifyDtls.evidenceObject = util.getEvidenceInterface(targetDtls.evidenceType)
      .readEvidence(key);
    // The modify details carry the descriptor read by evidence ID and type.
    modifyDtls.descriptor.assign((Struct) targetDtls);

    // targetDtls is passed as both the current and the new descriptor, so the controller sees no
    // descriptor change.
    verificationController.verifyOnModify(targetDtls, targetDtls, modifyDtls,
      readDtls);

    // Unlike the insert processor, this returns the related-ID descriptor rather than targetDtls.
    return evidenceDescriptorDtls;
  }

  /**
   * 
   * @param eiEvidenceKey Evidence Type and id
   * @return EvidenceDescriptorDtls
   * @throws AppException              Generic exception class for the application
   * @throws InformationalException Generic Exception Class for a warning
   *                                   condition
   */
  EvidenceDescriptorDtls
    readEvidenceDescriptorDtlsUsingEIEvidenceKey(
      final EIEvidenceKey eiEvidenceKey)
      throws AppException, InformationalException {

    final EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    final RelatedIDAndEvidenceTypeKey relatedIDAndEvidenceTypeKey =
      new RelatedIDAndEvidenceTypeKey();

    relatedIDAndEvidenceTypeKey.evidenceType = eiEvidenceKey.evidenceType;
    // The evidence ID is used as the related ID for the descriptor lookup.
    relatedIDAndEvidenceTypeKey.relatedID = eiEvidenceKey.evidenceID;

    final EvidenceTypeKey evidenceTypeKey = new EvidenceTypeKey();

    evidenceTypeKey.evidenceType = eiEvidenceKey.evidenceType;
    final boolean isParticipantData =
      isEvidenceParticipantData(evidenceTypeKey);

    // Participant evidence can have several descriptors for one related ID and type. The first one
    // in search order with a non-zero caseID is returned.
    if (isParticipantData) {

      final Iterator<EvidenceDescriptorDtls> listIt =
        evidenceDescriptorObj
          .searchByRelatedIDAndEvidenceType(relatedIDAndEvidenceTypeKey)
          .dtls.iterator();

      while (listIt.hasNext()) {

        final EvidenceDescriptorDtls currentItem = listIt.next();

        if (currentItem.caseID != 0) {

          return currentItem;
        }
      }
    }

    // Reached for non-participant evidence, or when no participant descriptor has a non-zero
    // caseID.
    return evidenceDescriptorObj.readByRelatedIDAndType(relatedIDAndEvidenceTypeKey);

  }

  /**
   * 
   * @param evidenceTypeKey the evidence type for which the check is being
   *                        performed
   * @return Returns true if the evidence type is "Participant based" and false if
   *         "Program based"
   * @throws AppException              Generic exception class for the application
   * @throws InformationalException Generic Exception Class for a warning
   *                                   condition
   */
  boolean isEvidenceParticipantData(final EvidenceTypeKey evidenceTypeKey)
    throws AppException, InformationalException {

    // The evidence type is mapped to its nature code, which selects the EvidenceTypeNature that
    // decides whether the type is participant evidence.
    return evidenceTypeNatureMap
      .get(evidenceNature.getEvidenceNatureCode(
        CASEEVIDENCEEntry.get(evidenceTypeKey.evidenceType)))
      .isParticipantEvidence(CASEEVIDENCEEntry.get(evidenceTypeKey.evidenceType));
  }

}
