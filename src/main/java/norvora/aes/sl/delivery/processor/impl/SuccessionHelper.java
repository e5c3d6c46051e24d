package norvora.aes.sl.delivery.processor.impl;

import norvora.aes.sl.entity.fact.AESActionedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.aes.sl.impl.ShareSet;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 *
 * Contains methods which are shared by Succession specific classes.
 */
class SuccessionHelper {


  /**
   *
   * This method will iterate over the share business objects of the share set,
   * trying to determine which delivery plan, if any, is responsible for the
   * record that is succeeded by this item. It will then return the succession
   * ID from the actioned evidence of that delivery plan.
   *
   * @param item the Item which is currently being processed.
   * @param plan the delivery plan of the item.
   * @param statusToLookFor the status of the evidence to search for.
   * @return the Succession ID, which is based on the succeeded object.
   * @throws AppException the app exception
   * @throws InformationalException the informational exception
   */
  long getSuccessionID(final AESShareItemDtls item,
    final AESDeliveryPlanDtls plan, final String statusToLookFor)
    throws AppException, InformationalException {
    // When no plan is found, a new empty plan is passed on and its fields drive the lookup.
    final AESDeliveryPlanDtls succeedingDeliveryPlan =
      getDeliverlyPlanResponsibleForSucceededRecord(item, plan);
    return getSuccessionIDFromActionedEvidence(succeedingDeliveryPlan,
      statusToLookFor);
  }

  /**
   * Search runs over the target case's business objects, then each of their plans. The first match
   * wins, so list order decides between several candidates.
   */
  private AESDeliveryPlanDtls getDeliverlyPlanResponsibleForSucceededRecord(
    final AESShareItemDtls item, final AESDeliveryPlanDtls plan)
    throws AppException, InformationalException {

    final ShareSet set = new ShareSet(item.shareSetID);

    // The first level of iteration is over the bizobjects for the given set.
    final List<ShareBusinessObject> bizObjs =
      set.getShareBusinessObjectsForTargetCase(plan.targetCaseID);

    // The next level of iteration is over the denormalised DP objects.
    for (final ShareBusinessObject bizObj : bizObjs) {

      final List<DenormalisedDeliveryPlan> plans =
        bizObj.getDenormalisedDeliveryPlans();

      // This loop looks for the denormalised delivery plan which we believe
      // "succeeded" this object.
      for (final DenormalisedDeliveryPlan denormalisedPlan : plans) {

        if (isItemResponsibleForSucceededRecord(item, plan, denormalisedPlan)) {
          // Return the correct deliverly plan.
          return denormalisedPlan.getDeliveryPlanDtls();
        }
      }
    }
    // If there where no succeeding objects, return an empty object.
    return new AESDeliveryPlanDtls();
  }

  private boolean isItemResponsibleForSucceededRecord(
    final AESShareItemDtls succeeding,
    final AESDeliveryPlanDtls succeedingPlan,
    final DenormalisedDeliveryPlan possibleSucceeded)
    throws AppException, InformationalException {

    // All three checks must pass. The field comparisons run first, so descriptor reads happen only
    // for candidates that already match.
    return doesTargetCaseIdAndEvidenceTypeAndObjectIdMatch(succeeding,
      succeedingPlan, possibleSucceeded)
      && doesSourceEvidenceSuccessionIDMatch(succeeding, possibleSucceeded)
      && isSucceedingRecordNewer(succeeding, possibleSucceeded);

  }

  /**
   * True only when the shared item's descriptor and the candidate's descriptor carry equal
   * succession IDs.
   */
  private boolean doesSourceEvidenceSuccessionIDMatch(
    final AESShareItemDtls succeeding,
    final DenormalisedDeliveryPlan possibleSucceeded)
    throws AppException, InformationalException {

    final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();
    sourceEvidenceKey.evidenceID = succeeding.evidenceID;
    sourceEvidenceKey.evidenceType = succeeding.evidenceType;

    final DeliveryPlanProcessorUtil util = new DeliveryPlanProcessorUtil();

    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = util
      .getEvidenceDescriptor(sourceEvidenceKey);

    // The key is reused for the candidate record once the first descriptor has been read.
    sourceEvidenceKey.evidenceID = possibleSucceeded.getShareItemDtls().evidenceID;
    sourceEvidenceKey.evidenceType = possibleSucceeded.getShareItemDtls().evidenceType;

    final EvidenceDescriptorDtls possibleSucceededEvidenceDescriptorDtls = util
      .getEvidenceDescriptor(sourceEvidenceKey);
    if (sourceEvidenceDescriptorDtls.successionID == possibleSucceededEvidenceDescriptorDtls.successionID) {

      return true;
    }
    return false;
  }

  boolean isSucceedingRecordNewer(final AESShareItemDtls succeeding,
    final DenormalisedDeliveryPlan possibleSucceeded) {
    // Strictly greater: a candidate with the same record order is not treated as succeeded.
    return succeeding.recordOrder > possibleSucceeded.getShareItemDtls().recordOrder;
  }

  /**
   * Differing evidence IDs stop an item from matching its own record.
   */
  boolean doesTargetCaseIdAndEvidenceTypeAndObjectIdMatch(
    final AESShareItemDtls succeeding,
    final AESDeliveryPlanDtls succeedingPlan,
    final DenormalisedDeliveryPlan possibleSucceeded
    ) {

    // case ID, and source objectID, and evidencetype match, and the evidence
    // IDs differ.
    return succeedingPlan.targetCaseID == possibleSucceeded.getDeliveryPlanDtls().targetCaseID
      && succeedingPlan.evidenceType.equals(possibleSucceeded
        .getDeliveryPlanDtls().evidenceType)
      && possibleSucceeded.getShareItemDtls().objectID == succeeding.objectID
      && succeeding.evidenceID != possibleSucceeded.getShareItemDtls().evidenceID;

  }

  /**
   * Returns 0 when no evidence descriptor on the target case links to evidence actioned by this
   * plan.
   */
  private long getSuccessionIDFromActionedEvidence(
    final AESDeliveryPlanDtls plan, final String statusToLookFor)
    throws AppException, InformationalException {
    final CaseIDAndStatusKey caseIDAndStatusKey = new CaseIDAndStatusKey();
    caseIDAndStatusKey.caseID = plan.targetCaseID;
    caseIDAndStatusKey.statusCode = statusToLookFor;

    // Search the evidence on the target case with the given status, falling
    // back to active evidence when no in-edit evidence exists.
    EvidenceDescriptorDtlsList evidence = EvidenceDescriptorFactory
      .newInstance().searchByCaseIDAndStatus(caseIDAndStatusKey);

    // The fallback applies only to an INEDIT search that found nothing. Other statuses get no
    // second search.
    if (statusToLookFor.equals(EVIDENCEDESCRIPTORSTATUS.INEDIT)
      && evidence.dtls.isEmpty()) {

      caseIDAndStatusKey.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
      evidence = EvidenceDescriptorFactory.newInstance()
        .searchByCaseIDAndStatus(caseIDAndStatusKey);
    }

    final AESDeliveryPlanKey aesDeliveryPlanKey = new AESDeliveryPlanKey();
    aesDeliveryPlanKey.deliveryPlanID = plan.deliveryPlanID;

    final AESActionedEvidenceDtlsList aesActionedEvidenceDtlsList =
      AESActionedEvidenceFactory.newInstance().searchByDeliveryPlanID(
        aesDeliveryPlanKey);

    // The first descriptor, in search order, whose related ID was actioned by this plan decides
    // the result.
    for (final EvidenceDescriptorDtls dtls : evidence.dtls) {

      for (final AESActionedEvidenceDtls aesActionedEvidenceDtls : aesActionedEvidenceDtlsList.dtls) {
        if (dtls.relatedID == aesActionedEvidenceDtls.evidenceID) {

          return dtls.successionID;
        }
      }
    }

    return 0L;
  }
}
