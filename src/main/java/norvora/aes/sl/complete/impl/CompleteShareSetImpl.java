package norvora.aes.sl.complete.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.codetable.AESSHAREITEMSTATUS;
import norvora.aes.codetable.AESSHARESETSTATUS;
import norvora.aes.sl.entity.fact.AESActionedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareSet;
import norvora.aes.sl.impl.UpdateStatusUtil;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.TASKPRIORITY;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.TaskCreateDetails;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.struct.Struct;
import norvora.util.workflow.impl.EnactmentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of CompleteShareSet interface that completes the processing of
 * an shareSet. The completion includes updating the status "Completed" and
 * updating status of corresponding share items also to "Completed". Depending
 * upon delivery plan status, the final shareSet status is chosen.
 */
public class CompleteShareSetImpl implements CompleteShareSet {

  /**
   * Constructor to Implement Complete ShareSet interface.
   */
  public CompleteShareSetImpl() {
  }

  /** Constant to set the ShareSet complete status. */
  protected String shareSetFinalStatus = AESSHARESETSTATUS.COMPLETE;

  /**
   * Action codes that require notification when completing delivery plan
   */
  private final String[] kActionsRequiringNotification = {
    AESBORACTION.MANUAL_INTERVENTION, AESBORACTION.CASEWORKER_REVIEW };

  /**
   * Util class to help with config
   */
  private final ConfigUtil brokerConfigUtil = new ConfigUtil();

  /**
   * Invoked by the process engine on completing the ShareSet.
   * <p>
   * This method does the following tasks:
   * <ol>
   * <li>Create a workflow to notify.</li>
   * <li>Update status of Share Item as Completed.</li>
   * <li>Update status of ShareSet to its final status.</li>
   * </ol>
   *
   *
   * @param aesshareSetKey
   *          this is the ShareSet Key.
   * @throws AppException
   *
   * @throws InformationalException
   *           not thrown.
   */
  @Override
  public void complete(AESShareSetKey aesshareSetKey)
    throws AppException, InformationalException {

    final ShareSet shareSet = new ShareSet(aesshareSetKey.shareSetID);

    final Iterator<Long> iterator =
      shareSet.getDeliveryPlanTargetCaseIDList().iterator();

    final List<DenormalisedDeliveryPlan> totalListOfDenormalisedDeliveryPlan =
      new ArrayList<DenormalisedDeliveryPlan>();

    // Each target case is notified first, then has its share items updated. The share set status
    // is written only after the loop, so it reflects the plans of every target case.
    while (iterator.hasNext()) {

      Long targetCaseID = iterator.next();

      List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan =
        shareSet.getDenormalisedDeliveryPlanListForTargetCase(targetCaseID);

      processNotification(targetCaseID,
        getDenormalisedDeliveryPlanToBeNotified(listDenormalisedDeliveryPlan));

      updateShareItemStatus(listDenormalisedDeliveryPlan);

      totalListOfDenormalisedDeliveryPlan.addAll(listDenormalisedDeliveryPlan);
    }

    // update Shareset Status
    new UpdateStatusUtil().updateShareSetStatus(aesshareSetKey,
      getShareSetFinalStatus(totalListOfDenormalisedDeliveryPlan));
  }

  /**
   * Get the ShareSet Final Status
   *
   * @param listDenormalisedDeliveryPlan
   */
  String getShareSetFinalStatus(
    List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan) {

    // Any plan whose status is not exactly COMPLETE gives COMPLETEWITHRESILIENCE; an empty list
    // gives COMPLETE. Example: plans COMPLETE, COMPLETE, IGNORED give COMPLETEWITHRESILIENCE.
    String status = AESSHARESETSTATUS.COMPLETE;

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : listDenormalisedDeliveryPlan) {

      if (!(denormalisedDeliveryPlan.getDeliveryPlanDtls().status
        .equals(AESDELIVERYPLANSTATUS.COMPLETE))) {

        status = AESSHARESETSTATUS.COMPLETEWITHRESILIENCE;

        break;
      }

    }

    return status;
  }

  /**
   * This method iterates the list of denormalised delivery plans (which have
   * the same target case). If any DP should be notified to the worker, we add
   * that DP into a new list and finally return it
   *
   * @param listDenormalisedDeliveryPlan
   * @return the delivery plans to be notified
   */
  List<DenormalisedDeliveryPlan> getDenormalisedDeliveryPlanToBeNotified(
    List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan) {

    List<DenormalisedDeliveryPlan> listOfDPToBeNotified =
      new ArrayList<DenormalisedDeliveryPlan>();

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : listDenormalisedDeliveryPlan) {

      // IGNORED plans are never notified. Fallback-to-in-edit plans are always notified, whatever
      // their action. Any other plan is notified when its borAction matches a listed action. These
      // checks ignore case, unlike getShareSetFinalStatus.
      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().status
        .equalsIgnoreCase(AESDELIVERYPLANSTATUS.IGNORED)) {
        continue;
      } else if (denormalisedDeliveryPlan.getDeliveryPlanDtls().status
        .equalsIgnoreCase(
          AESDELIVERYPLANSTATUS.COMPLETE_WITH_FALLBACK_TO_INEDIT)) {

        listOfDPToBeNotified.add(denormalisedDeliveryPlan);
        continue;
      }

      for (final String action : kActionsRequiringNotification)
        if (action.equalsIgnoreCase(
          denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction)) {

          listOfDPToBeNotified.add(denormalisedDeliveryPlan);
        }

    }

    return listOfDPToBeNotified;
  }

  /**
   * Updates the share item status to'Complete'.
   *
   * @param listDenormalisedDeliveryPlan
   * @throws AppException
   * @throws InformationalException
   */
  void updateShareItemStatus(
    List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan)
    throws AppException,
      InformationalException {

    final UpdateStatusUtil util = new UpdateStatusUtil();

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : listDenormalisedDeliveryPlan)

    {

      // Only IN PROGRESS share items move to COMPLETE; items in other statuses are left as they
      // are.
      if (denormalisedDeliveryPlan.getShareItemDtls().status
        .equalsIgnoreCase(AESSHAREITEMSTATUS.INPROGRESS)) {

        util.updateShareItemStatus(denormalisedDeliveryPlan.getShareItemDtls(),
          AESSHAREITEMSTATUS.COMPLETE);
      }
    }
  }

  /**
   * Method to Process ShareSet Key List to create notification to target case
   * owner.
   *
   * @param targetCaseID
   *          target case ID value
   * @param listDenormalisedDeliveryPlan
   *          delivery plans in list to process
   *
   * @throws AppException
   * @throws InformationalException
   */
  void processNotification(final long targetCaseID,
    List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan)
    throws AppException, InformationalException {

    // An empty list starts no workflow.
    if (!listDenormalisedDeliveryPlan.isEmpty()) {

      // pass enactmentStructs
      final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList =
        new EvidenceDescriptorDtlsList();

      final List<Struct> enactmentStructs = new ArrayList<Struct>();

      // evidence ID(s) for notification
      for (final DenormalisedDeliveryPlan denormalisedDelivery : listDenormalisedDeliveryPlan) {

        final EvidenceDescriptorDtls evidenceDescriptorDtls =
          new EvidenceDescriptorDtls();

        evidenceDescriptorDtls.relatedID =
          getEvidenceIDForNotification(denormalisedDelivery);

        // Plans with no actioned evidence yield 0 and are left out. The task still starts even if
        // the evidence list ends up empty.
        if (evidenceDescriptorDtls.relatedID != 0) {

          evidenceDescriptorDtlsList.dtls.add(evidenceDescriptorDtls);
        }
      }

      final TaskCreateDetails taskCreateDetails = new TaskCreateDetails();
      taskCreateDetails.caseID = targetCaseID;
      // The participant role and the PDC source case come from the first plan; every plan in the
      // list shares this target case.
      taskCreateDetails.participantRoleID =
        listDenormalisedDeliveryPlan.get(0).getShareItemDtls().concernRoleID;
      taskCreateDetails.subject =
        brokerConfigUtil.getCaseReferenceNumber(targetCaseID);
      taskCreateDetails.priority = TASKPRIORITY.DEFAULTCODE;

      // Structs are added in this order: task details, evidence list, then the source case key for
      // PDC targets only.
      enactmentStructs.add(taskCreateDetails);

      enactmentStructs.add(evidenceDescriptorDtlsList);

      // PDC - we need to pass the source case ID so we can view the
      // participant
      // details of the owner of the data being shared.
      if (CASETYPECODE.PARTICIPANTDATACASE
        .equalsIgnoreCase(brokerConfigUtil.getCaseTypeCode(targetCaseID).caseTypeCode)) {
        final CaseIDKey sourceCase = new CaseIDKey();
        sourceCase.caseID =
          listDenormalisedDeliveryPlan.get(0).getShareItemDtls().sourceCaseID;
        enactmentStructs.add(sourceCase);
      }

      EnactmentService.startProcessInV3CompatibilityMode(
        getTaskWorkflowName(targetCaseID, listDenormalisedDeliveryPlan),
        enactmentStructs);

    }

  }

  /**
   * Returns the Evidence ID for notification.
   *
   * @param denormalisedDelivery
   *          Denormalised Delivery plan.
   *
   * @return evidence Id for notification.
   * @throws AppException
   * @throws InformationalException
   */
  long getEvidenceIDForNotification(
    DenormalisedDeliveryPlan denormalisedDelivery)
    throws AppException, InformationalException {

    final AESDeliveryPlanKey aesDeliveryPlanKey = new AESDeliveryPlanKey();
    aesDeliveryPlanKey.deliveryPlanID =
      denormalisedDelivery.getDeliveryPlanDtls().deliveryPlanID;

    final AESActionedEvidenceDtlsList actionedEvidenceDtlsList =
      AESActionedEvidenceFactory.newInstance()
        .searchByDeliveryPlanID(aesDeliveryPlanKey);

    // We currently only handle one piece of evidence..so even if there are more
    // than one actioned evidence, we return the first one.
    if (!actionedEvidenceDtlsList.dtls.isEmpty()) {

      final AESActionedEvidenceDtls actionedEvidenceDtls =
        actionedEvidenceDtlsList.dtls.item(0);

      return actionedEvidenceDtls.evidenceID;
    }

    return 0;
  }

  /**
   * Returns the task workflow name. Delivery plans completed with fallback to
   * in-edit use the in-edit task; otherwise PDC cases use their own incoming
   * list task.
   */
  String getTaskWorkflowName(final long caseID,
    List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan)
    throws AppException, InformationalException {

    // A single fallback-to-in-edit plan selects the in-edit task, before the case type is checked.
    for (final DenormalisedDeliveryPlan denormalisedDelivery : listDenormalisedDeliveryPlan) {

      if (denormalisedDelivery.getDeliveryPlanDtls().status.equalsIgnoreCase(
        AESDELIVERYPLANSTATUS.COMPLETE_WITH_FALLBACK_TO_INEDIT)) {

        return "AdvancedEvidenceSharingInEditTask";

      }
    }

    return CASETYPECODE.PARTICIPANTDATACASE
      .equalsIgnoreCase(
        brokerConfigUtil.getCaseTypeCode(caseID).caseTypeCode) ?
          "AdvancedEvidenceSharingIncomingListPDCTask" :
          "AdvancedEvidenceSharingIncomingListTask";

  }

}
