package norvora.aes.sl.delivery.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.delivery.verification.impl.VerificationInsertProcessor;
import norvora.aes.sl.delivery.verification.impl.VerificationModifyProcessor;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.aes.sl.impl.ShareSet;
import norvora.aes.sl.impl.UpdateStatusUtil;
import norvora.aes.sl.observe.impl.AESShareItemTracker;
import norvora.aes.sl.resilience.impl.AESResilience;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.evidence.impl.EvidenceTypeNature;
import norvora.evidence.impl.EvidenceTypeRelationship;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation class for delivering a set of Evidence
 * objects to a target Interested party.
 *
 */
public class DeliverShareSetImpl implements DeliverShareSet {

  /**
   * Declares which BOR Actions are Insert
   */
  private static final String[] kVerificationInsertActions = new String[] {
    AESBORACTION.INSERT, AESBORACTION.MANUAL_INTERVENTION,
    AESBORACTION.CASEWORKER_REVIEW};

  /**
   * Declares which BOR Actions are for a Modify or Correction
   */
  private static final String[] kVerificationModifyOrCorrectActions =
    new String[] {AESBORACTION.MODIFY_LINK, AESBORACTION.MODIFY_LINKED,
      AESBORACTION.CORRECT_LINK, AESBORACTION.CORRECT_LINKED};

  /**
   * This map is read here by delivery-plan status (DELIVERY_FAILED_RETRY_REQUIRED), and by
   * DeliveryPlanProcessorFactory by BOR action, so status and action values share one key space.
   */
  @Inject
  private Map<String, DeliveryPlanProcessable> deliveryPlanProcessorMap;

  @Inject
  private VerificationInsertProcessor verificationInsertProcessor;

  @Inject
  private VerificationModifyProcessor verificationModifyProcessor;

  /**
   * Used only to switch validations on the DYNAMIC evidence nature while retrying deliveries to
   * the incoming list.
   */
  @Inject
  private Map<EVIDENCENATUREEntry, EvidenceTypeNature> evidenceTypeNatureMap;

  @Inject
  private DeliveryPlanProcessorFactory deliveryPlanProcessorFactory;

  @Inject
  private AESLogging aesLogger;

  @Inject
  private EvidenceTypeRelationship evidenceTypeRelationship;

  public DeliverShareSetImpl() {
    // Default constructor
  }

  /**
   * {@inheritDoc}
   *
   *
   * <p>
   *           DeliverShareSet.execute Processing Logic
   *             <br/>
   *           1) Get List of Share Business Objects by Target case ID
   *             <br/>
   *           2) loop all the Share Business Objects per Target case ID
   *             <br/>
   *           2.1) get Delivery Plans
   *             <br/>
   *           2.2) Classify Delivery Plans into Parent and Child, because have different processing logic.
   *                note: this is done to prevent the process to set parent delivery plan status first before
   *           	   completing the processing of its child delivery plans. Parent status expects all the
   *           	   Child status be completed already.
   *             <br/>
   *           2.3) process the delivery plans.
   *             <br/>
   *           3) Do deliver Verifications for all Business Objects per Case ID
   *           </p>
   */
  @Override
  public void execute(AESShareSetKey shareSetKey) throws AppException,
    InformationalException {
    ShareSet shareSet;
    shareSet = new ShareSet(shareSetKey.shareSetID);
    Set<Long> targetCaseIDs = shareSet.getDeliveryPlanTargetCaseIDList();
    // Each target case is handled under its own try, so a failure for one case never stops
    // delivery to the other cases.
    for (Long targetCaseID : targetCaseIDs) {
      List<ShareBusinessObject> shareBusinessObjects =
        shareSet.getShareBusinessObjectsForTargetCase(targetCaseID);
      try {
        aesLogger.isAESTraceOnLogMessage(getClass().getName(),
          " Deliver Evidence to " + targetCaseID);
        // First tier: all business objects of the case are delivered together. Any exception drops
        // to the per-object retry below.
        processBusinessObjects(shareBusinessObjects);
      } catch (Exception e) {
        Trace.kTopLevelLogger.error(e.getMessage(), e);
        aesLogger
          .isAESTraceOnLogMessage(
            getClass().getName(),
            " An Exception was thrown while trying to deliver Evidence to CaseID "
              + targetCaseID);
        // Rebuilds the share set from its ID and reloads the case's business objects, so the retry
        // does not reuse the lists from the failed attempt.
        shareSet = new ShareSet(shareSetKey.shareSetID);
        shareBusinessObjects =
          shareSet.getShareBusinessObjectsForTargetCase(targetCaseID);
        // Second tier: each business object is retried alone, so one failing object sends only
        // that object on to the incoming-list fallback.
        for (ShareBusinessObject businessObject : shareBusinessObjects) {
          try {
            processIndivdualBusinessObject(businessObject);
          } catch (Exception e1) {
            Trace.kTopLevelLogger.error(e1.getMessage(), e1);
            aesLogger
              .isAESTraceOnLogMessage(
                getClass().getName(),
                " An Exception was thrown while trying to deliver Evidence in Resilience Mode ");
            // Third tier. This method catches its own failures, so the loop goes on with the next
            // object.
            processIndividualBusinessObjectsIncomingList(businessObject);
          }
        }
      }

    }
    // Verifications start only after delivery has been tried for every target case. Only the share
    // set ID is used from here, so the rebuilt share set gives the same result.
    executeVerifications(shareSet, targetCaseIDs);

  }

  /**
   * For each case, all objects are verified together first. On any exception the case is verified
   * again object by object.
   */
  private void executeVerifications(ShareSet shareSet, Set<Long> targetCaseIDs)
    throws AppException, InformationalException {
    for (Long targetCaseID : targetCaseIDs) {

      try {
        processBusinessObjectsVerifications(shareSet.getShareSetID(),
          targetCaseID);
      } catch (Exception e) {
        processIndividualBusinessObjectsVerifications(shareSet.getShareSetID(),
          targetCaseID);
      }

    }
  }

  /**
   * Process delivery plans for business objects
   *
   * @param shareBusinessObjects List of Business Objects to process
   *
   * @throws AppException if an application exception occurs while processing
   * @throws InformationalException if an informational exception occurs processing
   *
   */
  @AESResilience(outerObject = AESShareItemTracker.class)
  void processBusinessObjects(List<ShareBusinessObject> shareBusinessObjects)
    throws AppException, InformationalException {
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans;
    for (ShareBusinessObject shareBusinessObject : shareBusinessObjects) {
      denormalisedDeliveryPlans =
        shareBusinessObject.getDenormalisedDeliveryPlans();
      processDenormalisedDeliveryPlans(denormalisedDeliveryPlans);
    }
  }

  /**
   * Attempts to process delivery plans for business objects individually in their
   * own transaction
   *
   * @param businessObject The business Object To process
   *
   * @throws AppException if an application exception occurs while processing
   * @throws InformationalException if an informational exception occurs processing
   *
   */
  @AESResilience(outerObject = AESShareItemTracker.class)
  void processIndivdualBusinessObject(ShareBusinessObject businessObject)
    throws AppException, InformationalException {
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans;
    denormalisedDeliveryPlans = businessObject.getDenormalisedDeliveryPlans();
    aesLogger
      .isAESTraceOnLogMessage(
        getClass().getName(),
        " Resilience Mode: Try to deliver each Business Object in its own transaction ");
    processDenormalisedDeliveryPlans(denormalisedDeliveryPlans);
  }

  /**
   * Process delivery plans for business objects to the Incoming List
   *
   * @param businessObject The business Object To process
   *
   * @throws AppException if an application exception occurs while processing
   * @throws InformationalException if an informational exception occurs processing
   *
   */
  @AESResilience(outerObject = AESShareItemTracker.class)
  void processIndividualBusinessObjectsIncomingList(
    ShareBusinessObject businessObject)
    throws AppException, InformationalException {
    UpdateStatusUtil util = new UpdateStatusUtil();
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans;
    // Retrieve the Delivery Plans
    denormalisedDeliveryPlans = businessObject.getDenormalisedDeliveryPlans();

    try {
      aesLogger
        .isAESTraceOnLogMessage(
          getClass().getName(),
          " Resilience Mode: Try to deliver each Business Object in its own transaction to the Incoming List ");

      // Mark the Delivery Plans retry
      for (DenormalisedDeliveryPlan plan : denormalisedDeliveryPlans) {
        // Plans whose action is IGNORE_EXPRESSION_RETURNED_FALSE keep their status. All others
        // become DELIVERY_FAILED_RETRY_REQUIRED, so processDenormalisedDeliveryPlan sends them to
        // the processor keyed by that status.
        if (!plan
          .getDeliveryPlanDtls().borAction
          .equals(AESBORACTION.IGNORE_EXPRESSION_RETURNED_FALSE)) {
          // The returned details replace the plan's own, so the next processing step reads the new
          // status.
          plan.setDeliveryPlanDtls(util.updateDeliveryPlanStatus(
            plan.getDeliveryPlanDtls(),
            AESDELIVERYPLANSTATUS.DELIVERY_FAILED_RETRY_REQUIRED));
        }
      }

      // The finally block turns validations back on even when delivery throws, so later deliveries
      // are never left with validations suppressed.
      suppressValidationsOnIncoming(true);
      try {
        processDenormalisedDeliveryPlans(denormalisedDeliveryPlans);
      } finally {
        suppressValidationsOnIncoming(false);
      }
    } catch (Exception e2) {
      Trace.kTopLevelLogger.error(e2.getMessage(), e2);
      aesLogger
        .isAESTraceOnLogMessage(
          getClass().getName(),
          " An Exception was thrown while trying to deliver Evidence in Resilience Mode to the Incoming List");
      // Set the delivery plans to failed
      for (DenormalisedDeliveryPlan plan : denormalisedDeliveryPlans) {
        // On failure every plan, ignored ones included, is marked
        // COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED. That excludes it from verification. The
        // exception is logged and not rethrown.
        plan.setDeliveryPlanDtls(util.updateDeliveryPlanStatus(
          plan.getDeliveryPlanDtls(),
          AESDELIVERYPLANSTATUS.COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED));
      }
    }
  }

  /**
   * Suppress Evidence Validations
   *
   * @param indicator value to enable or suppress validations
   *
   */
  void suppressValidationsOnIncoming(boolean indicator) {
    // Throws NullPointerException if the map has no DYNAMIC entry.
    evidenceTypeNatureMap.get(EVIDENCENATUREEntry.DYNAMIC)
      .suppressValidations(indicator);

  }

  /**
   * Process verifications for business objects
   *
   * @param shareSetId The ID of the Share Set
   * @param targetCaseId The Target Case ID to process
   *
   * @throws AppException if an application exception occurs while processing
   * @throws InformationalException if an informational exception occurs processing
   *
   */
  @AESResilience(outerObject = AESShareItemTracker.class)
  void processBusinessObjectsVerifications(long shareSetId, long targetCaseId)
    throws AppException, InformationalException {
    // Reloads the business objects from the share set ID, so verification works from a fresh load
    // rather than the lists used during delivery.
    List<ShareBusinessObject> shareBusinessObjects =
      new ShareSet(shareSetId).getShareBusinessObjectsForTargetCase(targetCaseId);
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans;
    for (ShareBusinessObject shareBusinessObject : shareBusinessObjects) {
      denormalisedDeliveryPlans =
        shareBusinessObject.getDenormalisedDeliveryPlans();
      processDenormalisedDeliveryPlansVerifications(
        denormalisedDeliveryPlans);
    }
  }

  /**
   * Process verifications for business objects individually
   *
   * @param shareSetId The ID of the Share Set
   * @param targetCaseId The Target Case ID to process
   *
   * @throws AppException if an application exception occurs while processing
   * @throws InformationalException if an informational exception occurs processing
   *
   */
  @AESResilience(outerObject = AESShareItemTracker.class)
  void processIndividualBusinessObjectsVerifications(long shareSetId,
    long targetCaseId) throws AppException, InformationalException {
    List<ShareBusinessObject> shareBusinessObjects =
      new ShareSet(shareSetId).getShareBusinessObjectsForTargetCase(targetCaseId);
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans;
    for (ShareBusinessObject shareBusinessObject : shareBusinessObjects) {
      // A failure is logged and swallowed per object, so the remaining objects are still verified.
      // A failed object is not tried again.
      try {
        denormalisedDeliveryPlans =
          shareBusinessObject.getDenormalisedDeliveryPlans();
        processDenormalisedDeliveryPlansVerificationsWithNewTransaction(
          denormalisedDeliveryPlans);
      } catch (Exception eIn) {
        Trace.kTopLevelLogger.error(eIn.getMessage(), eIn);
      }

    }
  }

  void processDenormalisedDeliveryPlans(
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans)
    throws AppException, InformationalException {
    List<DenormalisedDeliveryPlan> parentPlans =
      new ArrayList<DenormalisedDeliveryPlan>();
    List<DenormalisedDeliveryPlan> childPlans =
      new ArrayList<DenormalisedDeliveryPlan>();
    List<DenormalisedDeliveryPlan> remainingChildPlans =
      new ArrayList<DenormalisedDeliveryPlan>();
    List<DenormalisedDeliveryPlan> fullListOfPlans =
      new ArrayList<DenormalisedDeliveryPlan>();

    // A plan is a child when its evidence type has at least one parent type. Otherwise it is a
    // parent.
    for (DenormalisedDeliveryPlan deliveryPlan : denormalisedDeliveryPlans) {
      if (isAChild(deliveryPlan.getDeliveryPlanDtls().evidenceType)) {
        childPlans.add(deliveryPlan);
      } else {
        parentPlans.add(deliveryPlan);
      }
    }
    // Final order is cancelled children, then parents, then the other children. Example: [C1
    // active, P, C2 cancelled] is processed as C2, P, C1. Within each group the input order is
    // kept.
    remainingChildPlans.addAll(childPlans);
    for (DenormalisedDeliveryPlan childDeliveryPlan : childPlans) {
      if (childDeliveryPlan
        .getShareItemDtls().evidenceStatus
        .equals(EVIDENCEDESCRIPTORSTATUS.CANCELED)) {
        fullListOfPlans.add(childDeliveryPlan);
        remainingChildPlans.remove(childDeliveryPlan);
      }
    }
    fullListOfPlans.addAll(parentPlans);
    fullListOfPlans.addAll(remainingChildPlans);
    for (DenormalisedDeliveryPlan deliveryPlan : fullListOfPlans) {
      processDenormalisedDeliveryPlan(deliveryPlan);
    }
  }

  /**
   * evType must be a code in the CASEEVIDENCE code table.
   */
  boolean isAChild(String evType) throws AppException, InformationalException {

    return !evidenceTypeRelationship.getParentTypeList(
      CASEEVIDENCEEntry.get(evType)).dtls.isEmpty();
  }

  void processDenormalisedDeliveryPlansVerifications(
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans)
    throws AppException, InformationalException {

    for (DenormalisedDeliveryPlan denormalisedDeliveryPlan : denormalisedDeliveryPlans) {

      processDenormalisedDeliveryPlanVerification(
        denormalisedDeliveryPlan);
    }
  }

  /**
   * Attempt to Verify Individual Delivery Plans in their own transactions
   *
   * @param denormalisedDeliveryPlans delivery plans to verify
   *
   * @throws AppException if an application exception occurs while processing
   * @throws InformationalException if an informational exception occurs processing
   *
   */
  @AESResilience(outerObject = AESShareItemTracker.class)
  void processDenormalisedDeliveryPlansVerificationsWithNewTransaction(
    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans)
    throws AppException, InformationalException {

    for (DenormalisedDeliveryPlan denormalisedDeliveryPlan : denormalisedDeliveryPlans) {
      processDenormalisedDeliveryPlanVerification(
        denormalisedDeliveryPlan);
    }

  }

  /**
   * Only plans in DELIVERY_FAILED_RETRY_REQUIRED or OPEN status are processed. Plans in any other
   * status are passed over. If no processor is found, nothing is done for the plan.
   */
  void processDenormalisedDeliveryPlan(
    DenormalisedDeliveryPlan denormalisedDeliveryPlan)
    throws AppException, InformationalException {

    // Incoming Delivery Processing
    if (denormalisedDeliveryPlan
      .getDeliveryPlanDtls().status
      .equals(AESDELIVERYPLANSTATUS.DELIVERY_FAILED_RETRY_REQUIRED)) {
      // Retry plans get their processor by status key, whatever their BOR action.
      DeliveryPlanProcessable deliveryPlanProcessor =
        deliveryPlanProcessorMap.get(
          AESDELIVERYPLANSTATUS.DELIVERY_FAILED_RETRY_REQUIRED);
      // Process the Delivery Plan
      if (deliveryPlanProcessor != null) {
        deliveryPlanProcessor.process(
          denormalisedDeliveryPlan.getShareItemDtls(),
          denormalisedDeliveryPlan.getDeliveryPlanDtls());
      }
      // Standard Processing
    } else if (denormalisedDeliveryPlan
      .getDeliveryPlanDtls().status
      .equals(AESDELIVERYPLANSTATUS.OPEN)) {

      // Open plans get their processor by BOR action through the factory.
      DeliveryPlanProcessable deliveryPlanProcessor =
        deliveryPlanProcessorFactory.getProcessor(
          denormalisedDeliveryPlan.getShareItemDtls(),
          denormalisedDeliveryPlan.getDeliveryPlanDtls());
      // Process the Delivery Plan
      if (deliveryPlanProcessor != null) {
        deliveryPlanProcessor.process(
          denormalisedDeliveryPlan.getShareItemDtls(),
          denormalisedDeliveryPlan.getDeliveryPlanDtls());
      }
    }

  }

  void processDenormalisedDeliveryPlanVerification(
    DenormalisedDeliveryPlan denormalisedDeliveryPlan)
    throws AppException, InformationalException {
    // Plans that failed delivery or were ignored get no verification.
    if (!denormalisedDeliveryPlan
      .getDeliveryPlanDtls().status
      .equals(
        AESDELIVERYPLANSTATUS.COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED)
      && !denormalisedDeliveryPlan
        .getDeliveryPlanDtls().status
        .equals(AESDELIVERYPLANSTATUS.IGNORED)) {
      // Insert-type actions go to the insert processor and modify/correct actions to the modify
      // processor. Any other action gets no verification.
      if (isInsertAction(
        denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction)) {
        verificationInsertProcessor.process(
          denormalisedDeliveryPlan.getShareItemDtls(),
          denormalisedDeliveryPlan.getDeliveryPlanDtls());
      } else if (isModifyOrCorrectAction(
        denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction)) {
        verificationModifyProcessor.process(
          denormalisedDeliveryPlan.getShareItemDtls(),
          denormalisedDeliveryPlan.getDeliveryPlanDtls());
      }
    }
  }

  /**
   * Returns false for a null action, because the constants are the receivers of equals.
   */
  boolean isInsertAction(String borAction) {
    for (String action : kVerificationInsertActions) {
      if (action.equals(borAction)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for a null action, because the constants are the receivers of equals.
   */
  boolean isModifyOrCorrectAction(String borAction) {
    for (String action : kVerificationModifyOrCorrectActions) {
      if (action.equals(borAction)) {
        return true;
      }
    }
    return false;
  }

}
