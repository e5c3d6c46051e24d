/*
 * Works out a resolution action and target evidence ID for every delivery plan in a share set,
 * then persists them per business object. Control flows from execute through each target case's
 * business objects to each delivery plan: the resolver picks an action, reciprocal evidence may
 * override it, and untrusted configurations turn target-changing actions into caseworker review.
 * Once all of an object's plans are resolved, one recommended action from a fixed list is applied
 * to all of them before the object is persisted. The resolver input is shared and mutated in place
 * during reciprocal handling, so the order of calls matters.
 */
package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.codetable.TRUSTEDSOURCE;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.aes.sl.impl.ShareSet;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.RECORDSTATUS;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.intf.CaseHeader;
import norvora.core.sl.entity.struct.CaseParticipantRoleNameDetails;
import norvora.core.sl.fact.CaseParticipantRoleFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.ReciprocalEvidenceLinkFactory;
import norvora.core.sl.infrastructure.entity.intf.ReciprocalEvidenceLink;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtls;
import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtlsList;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseID;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceKey;
import norvora.core.sl.infrastructure.impl.EvidenceController;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.impl.EvidenceMap;
import norvora.core.sl.infrastructure.impl.ReciprocalEvidenceConversion;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.intf.CaseParticipantRole;
import norvora.core.sl.struct.CaseIDTypeAndStatusKey;
import norvora.core.sl.struct.CaseParticipantRoleIDAndNameDtlsList;
import norvora.core.struct.CaseByConcernRoleIDStatusAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.ConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BusinessObjectResolutionImpl implements BusinessObjectResolution {

  /**
   * Checked in array order by reconcileBORActions; an action found on any one plan is forced onto
   * every plan of the business object.
   */
  protected static final String[] kActionsRequiringReconciliation = {
      AESBORACTION.EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP,
      AESBORACTION.PARTICIPANTS_NOT_ON_CASE, AESBORACTION.MANUAL_INTERVENTION,
      AESBORACTION.CASEWORKER_REVIEW,
      AESBORACTION.IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION};

  /**
   * Only these resolver outcomes trigger a search for reciprocal evidence records.
   */
  private static final String[] kActionsRequiringReciprocalReconciliation = {
      AESBORACTION.MANUAL_INTERVENTION, AESBORACTION.INSERT};

  /**
   * A reciprocal resolution giving one of these actions leaves the delivery plan's own result in
   * place; any other action replaces it.
   */
  private static final String[] kActionsFromReciprocalToBeTaken = {
      AESBORACTION.INSERT, AESBORACTION.IGNORE_RECIPROCAL_TARGET};

  /**
   * Actions that leave the target case unchanged; any action outside this list, null included,
   * counts as changing the target.
   */
  private static final String[] kNonTargetMutatingStatuses = {
      AESBORACTION.IGNORE_LINK, AESBORACTION.IGNORE_LINKED,
      AESBORACTION.IGNORE_LINKED_DUPLICATE, AESBORACTION.DATA_ALREADY_ON_CASE,
      AESBORACTION.CANCELED_NOT_ON_TARGET,
      AESBORACTION.EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP,
      AESBORACTION.PARTICIPANTS_NOT_ON_CASE,
      AESBORACTION.IGNORE_EXPRESSION_RETURNED_FALSE,
      AESBORACTION.IGNORE_RECIPROCAL_TARGET};

  /**
   * Keyed by source evidence type; a type with no entry gets no reciprocal handling at all.
   */
  @Inject
  private Map<CASEEVIDENCEEntry, ReciprocalEvidenceConversion> reciprocalEvidenceMap;

  @Inject
  private EvidenceRecordResolverImpl evidenceRecordResolverImpl;

  @Inject
  private ConfigUtil configUtil;

  /**
   * Resolves one target case at a time, so each object is compared only with objects going to that
   * same case.
   */
  @Override
  public void execute(AESShareSetKey shareSetKey) throws AppException, InformationalException {
    ShareSet shareSet = new ShareSet(shareSetKey.shareSetID);

    Set<Long> deliveryPlanTargetCaseIDs =
        shareSet.getDeliveryPlanTargetCaseIDList();
    for (Long targetCaseID : deliveryPlanTargetCaseIDs) {
      List<ShareBusinessObject> shareBusinessObjectsForTargetCase =
          shareSet.getShareBusinessObjectsForTargetCase(targetCaseID);

      /*
       * Each business object is resolved against all the business objects of
       * this Share Set that go to the same Target Case, so that an Evidence
       * Record can be compared with the other Evidence Records which will be
       * resolved on that Target Case.
       */
      for (ShareBusinessObject businessObject : shareBusinessObjectsForTargetCase) {
        resolveBusinessObject(businessObject, shareBusinessObjectsForTargetCase);
      }
    }
  }

  void
    resolveBusinessObject(ShareBusinessObject businessObject,
      List<ShareBusinessObject> shareBusinessObjectsForTargetCase)
        throws AppException, InformationalException {

    // Resolution and the trusted-source check run per plan; cross-plan reconciliation must wait
    // until every plan has an action, which is why it sits after the loop.
    for (DenormalisedDeliveryPlan denormalisedDeliveryPlan : businessObject.getDenormalisedDeliveryPlans()) {

      resolveEvidenceRecord(denormalisedDeliveryPlan, businessObject,
          shareBusinessObjectsForTargetCase);

      reconcileBORActionAgainstConfiguration(denormalisedDeliveryPlan);
    }

    reconcileBORActions(businessObject);

    // Runs last, so the stored actions include both the configuration override and the cross-plan
    // reconciliation.
    businessObject.persistBOR();
  }

  void resolveEvidenceRecord(DenormalisedDeliveryPlan denormalisedDeliveryPlan,
      ShareBusinessObject businessObject,
      List<ShareBusinessObject> shareBusinessObjectsForTargetCase)
      throws AppException, InformationalException {
    AESShareItemDtls shareItem = denormalisedDeliveryPlan.getShareItemDtls();
    AESDeliveryPlanDtls deliveryPlan =
        denormalisedDeliveryPlan.getDeliveryPlanDtls();

    EvidenceRecordResolverInput input =
        populateEvidenceRecordResolver(shareItem, deliveryPlan);

    EvidenceRecordResolverOutput output = evidenceRecordResolverImpl.resolve(
        input, shareBusinessObjectsForTargetCase, businessObject);

    // Written before the reciprocal step, which may overwrite both fields.
    deliveryPlan.borAction = output.getAction();
    deliveryPlan.borEvidenceID = output.getTargetEvidenceID();
    resolveReciprocalElement(businessObject,
        shareBusinessObjectsForTargetCase, deliveryPlan, input, output);

  }

  /**
   * Source fields come from the share item and target fields from the delivery plan;
   * reconcileReciprocalElement later overwrites several of the source fields.
   */
  protected EvidenceRecordResolverInput populateEvidenceRecordResolver(
      AESShareItemDtls shareItem, AESDeliveryPlanDtls deliveryPlan) {
    EvidenceRecordResolverInput input = new EvidenceRecordResolverInput();
    input.setSourceCaseID(shareItem.sourceCaseID);
    input.setSourceEvidenceTypeCode(shareItem.evidenceType);
    input.setConcernRoleID(shareItem.concernRoleID);
    input.setSourceEvidenceStatusCode(shareItem.evidenceStatus);
    input.setSourceEvidenceID(shareItem.evidenceID);
    input.setTargetEvidenceTypeCode(deliveryPlan.evidenceType);
    input.setTargetCaseID(deliveryPlan.targetCaseID);
    input.setConfigShareCaseID(deliveryPlan.configShareCaseID);
    input.setDeliveryPlanID(deliveryPlan.deliveryPlanID);
    return input;
  }

  void reconcileBORActions(ShareBusinessObject businessObject) {
    // Each match is set on every plan before the next action is checked, so array order decides
    // which action prevails when several are recommended.
    for (String action : kActionsRequiringReconciliation) {
      if (businessObject.isActionRecommendedOnAnyDeliveryPlan(action)) {
        businessObject.setActionOnAllDeliveryPlans(action);
      }
    }
  }

  void reconcileBORActionAgainstConfiguration(
      DenormalisedDeliveryPlan denormalisedDeliveryPlan)
      throws AppException, InformationalException {
    // Example: an INSERT action on a configuration whose trustedSource is not YES becomes
    // CASEWORKER_REVIEW, while DATA_ALREADY_ON_CASE stays as it is. This can later spread to the
    // whole object, because CASEWORKER_REVIEW is one of the reconciliation actions.
    if (!isATrustedSource(denormalisedDeliveryPlan)
        && willMutateTarget(denormalisedDeliveryPlan)) {
      denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction =
          AESBORACTION.CASEWORKER_REVIEW;
    }
  }

  boolean isATrustedSource(DenormalisedDeliveryPlan denormalisedDeliveryPlan)
      throws AppException, InformationalException {

    AESDeliveryPlanDtls deliveryPlan =
        denormalisedDeliveryPlan.getDeliveryPlanDtls();
    AESShareItemDtls shareItem = denormalisedDeliveryPlan.getShareItemDtls();

    // Looks up the active configuration for the target case, target evidence type, configured
    // share case and source evidence type; only a trustedSource of YES counts as trusted.
    if (configUtil.getActiveConfigDtls(deliveryPlan.targetCaseID,
        deliveryPlan.evidenceType, deliveryPlan.configShareCaseID,
        shareItem.evidenceType).trustedSource.equals(TRUSTEDSOURCE.YES)) {
      return true;
    }

    return false;
  }

  boolean willMutateTarget(DenormalisedDeliveryPlan denormalisedDeliveryPlan) {
    List<String> nonMutatingStatuses =
        Arrays.asList(kNonTargetMutatingStatuses);

    String borAction =
        denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction;

    // Arrays.asList.contains uses equals, so only an exact action code match counts as
    // non-mutating.
    if (nonMutatingStatuses.contains(borAction)) {
      return false;
    }

    return true;
  }

  void resolveReciprocalElement(ShareBusinessObject businessObject,
      List<ShareBusinessObject> businessObjectList,
      AESDeliveryPlanDtls deliveryPlan, EvidenceRecordResolverInput input,
      EvidenceRecordResolverOutput output)
      throws AppException, InformationalException {
    ReciprocalEvidenceConversion reciprocalEvidenceConversion =
        reciprocalEvidenceMap.get(CASEEVIDENCEEntry
            .get(input.getSourceEvidenceTypeCode()));

    // Reciprocal handling runs only for evidence types with a conversion and only when the first
    // resolution gave MANUAL_INTERVENTION or INSERT.
    if (null != reciprocalEvidenceConversion
        && Arrays.asList(kActionsRequiringReciprocalReconciliation)
            .contains(output.getAction())) {

      // Must be read before reconcileReciprocalElement resets the input's source evidence ID, or
      // the wrong record would be read.
      Object evidenceObjectOriginal = readOriginalEvidence(input);

      // Picks the participant on the other side of the relationship. Example: primary 101, related
      // 202 and concern role 202 give 101; with concern role 101, the related participant 202 is
      // returned.
      long reciprocalConcernRoleID =
          reciprocalEvidenceConversion
              .getRelatedParticipant(evidenceObjectOriginal) == input
                  .getConcernRoleID()
                      ? reciprocalEvidenceConversion
                          .getPrimaryParticipant(evidenceObjectOriginal)
                      : reciprocalEvidenceConversion
                          .getRelatedParticipant(evidenceObjectOriginal);

      // Called while the input still holds the original source case and evidence, which the lookup
      // depends on.
      EvidenceDescriptorDtlsList reciprocalEvidenceDescriptorDtlsList =
          getReciprocalDescriptorList(input, reciprocalConcernRoleID);

      /*
       * Only reciprocal descriptors of the same evidence type as the source
       * evidence record are reconciled.
       */
      for (EvidenceDescriptorDtls reciprocalEvidenceDescriptor : reciprocalEvidenceDescriptorDtlsList.dtls) {
        if (reciprocalEvidenceDescriptor.evidenceType
            .equals(input.getSourceEvidenceTypeCode())) {
          reconcileReciprocalElement(businessObject, businessObjectList,
              deliveryPlan, input, reciprocalEvidenceDescriptor);
        }
      }
    }

  }

  /**
   * The shared input is changed in place and never restored, so each later descriptor in the
   * caller's loop, and any later user of this input, sees the reciprocal values. With several
   * matching descriptors, the last one whose result is not excluded decides the plan's action.
   */
  void reconcileReciprocalElement(ShareBusinessObject businessObject,
      List<ShareBusinessObject> shareBusinessObjectsForTargetCase,
      AESDeliveryPlanDtls deliveryPlan, EvidenceRecordResolverInput input,
      EvidenceDescriptorDtls reciprocalEvidenceDescriptor)
      throws AppException, InformationalException {
    /*
     * Before resolution the input values (sourceCaseID, configShareCaseID,
     * sourceEvidenceID and concernRoleID) are reset to those of the
     * reciprocal evidence record.
     */
    input.setSourceCaseID(reciprocalEvidenceDescriptor.caseID);
    // The reciprocal record's own case also becomes the configuration share case for this
    // resolution.
    input.setConfigShareCaseID(reciprocalEvidenceDescriptor.caseID);
    input.setSourceEvidenceID(reciprocalEvidenceDescriptor.relatedID);
    input.setConcernRoleID(reciprocalEvidenceDescriptor.participantID);

    EvidenceRecordResolverOutput outputReciprocal =
        evidenceRecordResolverImpl.resolve(input,
            shareBusinessObjectsForTargetCase, businessObject);

    // Example: a reciprocal result of DATA_ALREADY_ON_CASE replaces the plan's INSERT, while a
    // reciprocal result of INSERT keeps the original action and evidence ID.
    if (!Arrays.asList(kActionsFromReciprocalToBeTaken)
        .contains(outputReciprocal.getAction())) {
      deliveryPlan.borAction = outputReciprocal.getAction();
      deliveryPlan.borEvidenceID = outputReciprocal.getTargetEvidenceID();
    }
  }

  /**
   * Combines the reciprocal participant's case with the linked shared instance to find descriptors
   * of the reciprocal record; a 0 from either helper is still used as a search value.
   */
  EvidenceDescriptorDtlsList
    getReciprocalDescriptorList(EvidenceRecordResolverInput input,
      long reciprocalConcernRoleID)
        throws AppException, InformationalException {
    long reciprocalCaseId = determineReciprocalEvidenceCase(input,
        reciprocalConcernRoleID);
    long reciprocalSharedInstanceId = determineReciprocalEvidenceID(
        input.getSourceEvidenceTypeCode(), input.getSourceEvidenceID());

    SharedInstanceIDCaseID key = new SharedInstanceIDCaseID();
    key.caseID = reciprocalCaseId;
    key.sharedInstanceID = reciprocalSharedInstanceId;

    return EvidenceDescriptorFactory.newInstance()
        .searchBySharedInstanceIDCaseID(key);
  }

  Object readOriginalEvidence(EvidenceRecordResolverInput input)
      throws AppException, InformationalException {
    // The handler is fetched from the global evidence map for the source evidence type and cast to
    // EvidenceInterface for the read.
    EvidenceMap map = EvidenceController.getEvidenceMap();
    EvidenceInterface evidenceInterface =
        (EvidenceInterface) map.getEvidenceType(input.getSourceEvidenceTypeCode());
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = input.getSourceEvidenceID();
    evidenceKey.evidenceType = input.getSourceEvidenceTypeCode();
    return evidenceInterface.readEvidence(evidenceKey);
  }

  /**
   * Returns 0 when no suitable case is found, and that 0 is used as the descriptor search case.
   */
  long determineReciprocalEvidenceCase(EvidenceRecordResolverInput input,
      long relatedParticipantID) throws AppException, InformationalException {
    CaseKey sourceCaseKey = new CaseKey();
    sourceCaseKey.caseID = input.getSourceCaseID();

    EIEvidenceKey evKey = new EIEvidenceKey();
    evKey.evidenceID = input.getSourceEvidenceID();
    evKey.evidenceType = input.getSourceEvidenceTypeCode();

    CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

    CaseTypeCode caseTypeCode = caseHeaderObj.readCaseTypeCode(sourceCaseKey);
    // On a participant data case the reciprocal record is looked for on the related participant's
    // own open participant data case, taking the first one the search returns.
    if (CASETYPECODE.PARTICIPANTDATACASE.equals(caseTypeCode.caseTypeCode)) {
      ConcernRoleKey concernRoleKey = new ConcernRoleKey();
      concernRoleKey.concernRoleID = relatedParticipantID;

      CaseByConcernRoleIDStatusAndTypeKey concernRoleIDAndTypeKey = new CaseByConcernRoleIDStatusAndTypeKey();
      concernRoleIDAndTypeKey.caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
      concernRoleIDAndTypeKey.statusCode = CASESTATUS.OPEN;
      concernRoleIDAndTypeKey.concernRoleID = concernRoleKey.concernRoleID;
      CaseHeaderDtlsList caseHeaderDtlsList =
          caseHeaderObj.searchByConcernRoleIDStatusAndType(
              concernRoleIDAndTypeKey);
      if (!caseHeaderDtlsList.dtls.isEmpty()) {
        return ((CaseHeaderDtls) caseHeaderDtlsList.dtls.item(0)).caseID;
      }

    } else {
      // On any other case type the source case is reused, but only when the related participant
      // holds an active MEMBER or PRIMARY role on it.
      if (0 != getCaseParticipantRoleID(sourceCaseKey.caseID,
          relatedParticipantID, CASEPARTICIPANTROLETYPE.MEMBER)
          || 0 != getCaseParticipantRoleID(sourceCaseKey.caseID,
              relatedParticipantID, CASEPARTICIPANTROLETYPE.PRIMARY)) {
        return sourceCaseKey.caseID;
      }
    }
    return 0;
  }

  /**
   * Returns the first matching case participant role ID, or 0 when the participant has no role of
   * that type in normal status on the case, which is what the caller tests for.
   */
  long getCaseParticipantRoleID(long caseID, long concernRoleID,
      String caseParticipantRoleType)
      throws AppException, InformationalException {

    CaseParticipantRole caseParticipantRoleObj =
        CaseParticipantRoleFactory.newInstance();

    long relCaseParticipantRoleID = 0;

    CaseIDTypeAndStatusKey caseIDTypeAndStatusKey =
        new CaseIDTypeAndStatusKey();
    caseIDTypeAndStatusKey.key.caseID = caseID;
    caseIDTypeAndStatusKey.key.typeCode = caseParticipantRoleType;
    caseIDTypeAndStatusKey.key.recordStatus = RECORDSTATUS.NORMAL;

    CaseParticipantRoleIDAndNameDtlsList caseParticipantRoleIDAndNameDtlsList =
        caseParticipantRoleObj
            .listCaseParticipantRolesByTypeCaseIDAndStatus(
                caseIDTypeAndStatusKey);

    for (CaseParticipantRoleNameDetails caseParticipantRoleNameDetails : caseParticipantRoleIDAndNameDtlsList.dtls.dtls) {
      // Matches on participantRoleID, the concern role, not on the case participant role ID that
      // is returned.
      if (caseParticipantRoleNameDetails.participantRoleID == concernRoleID) {
        relCaseParticipantRoleID =
            caseParticipantRoleNameDetails.caseParticipantRoleID;
        break;
      }
    }
    return relCaseParticipantRoleID;
  }

  /**
   * Goes from source evidence to its descriptor's shared instance, then through the reciprocal
   * link to the other shared instance, returning 0 when no link exists.
   */
  long determineReciprocalEvidenceID(String sourceEvidenceType,
      long sourceEvidenceId) throws AppException, InformationalException {

    RelatedIDAndEvidenceTypeKey relatedIDAndEvidenceTypeKey =
        new RelatedIDAndEvidenceTypeKey();
    relatedIDAndEvidenceTypeKey.evidenceType = sourceEvidenceType;
    relatedIDAndEvidenceTypeKey.relatedID = sourceEvidenceId;

    ReciprocalEvidenceLink reciprocalEvidenceLinkObj =
        ReciprocalEvidenceLinkFactory.newInstance();
    SharedInstanceKey sharedInstanceKey = new SharedInstanceKey();

    // Reads the descriptor of the source evidence by its related ID and type.
    EvidenceDescriptorDtls descriptor =
        EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(
            relatedIDAndEvidenceTypeKey);
    sharedInstanceKey.sharedInstanceID = descriptor.sharedInstanceID;

    ReciprocalEvidenceLinkDtlsList reciprocalEvidenceLinkDtlsList =
        reciprocalEvidenceLinkObj.searchBySharedInstance(sharedInstanceKey);

    // Only the first link is considered; the other side of it is returned.
    for (Iterator iterator =
        reciprocalEvidenceLinkDtlsList.dtls.iterator(); iterator.hasNext();) {

      ReciprocalEvidenceLinkDtls reciprocalEvidenceLinkDtls =
          (ReciprocalEvidenceLinkDtls) iterator.next();

      // Links may store this instance on either side. Example: with descriptor instance 10, a link
      // (10, rec 20) returns 20 through the next line, and a link (20, rec 10) also returns 20.
      if (reciprocalEvidenceLinkDtls.recSharedInstanceID == descriptor.sharedInstanceID) {
        return reciprocalEvidenceLinkDtls.sharedInstanceID;
      }
      return reciprocalEvidenceLinkDtls.recSharedInstanceID;
    }

    return 0;
  }

}
