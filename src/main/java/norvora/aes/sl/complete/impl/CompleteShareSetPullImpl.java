package norvora.aes.sl.complete.impl;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.codetable.AESSHAREITEMSTATUS;
import norvora.aes.codetable.AESSHARESETSTATUS;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.UpdateStatusUtil;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * This overriden class is to support pull variations.
 *
 */
public class CompleteShareSetPullImpl extends CompleteShareSetImpl {

  /**
   * Overriden implementation invoked by the process engine on completing the
   * ShareSet.
   *
   * Added the process of Completing DP, as this should be only done by pull
   * variation.
   * <p>
   * This method does the following tasks:
   * <ol>
   * <li>Update status of DeliveryPlan as Completed.</li>
   * <li>Update status of Share Item as Completed.</li>
   * <li>Update status of ShareSet as Completed.</li>
   * <li>Create a workflow to notify.</li>
   * </ol>
   *
   * @param shareSetKey
   *          AESShareSetKey this is the ShareSet key.
   * @throws AppException
   *
   * @throws InformationalException
   *           not thrown.
   */
  @Override
  public void complete(AESShareSetKey shareSetKey)
    throws AppException, InformationalException {

    // The steps run as in the base class; the overrides below change the share item update and the
    // final status.
    super.complete(shareSetKey);
  }

  /**
   * Override implementation to configured denormalised delivery plan.
   *
   * Add extra updates to Delivery Plan Status for pull variations.
   *
   * @param listDenormalisedDeliveryPlan
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  void updateShareItemStatus(
    List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan)
    throws AppException,
      InformationalException {

    final UpdateStatusUtil util = new UpdateStatusUtil();

    for (DenormalisedDeliveryPlan denormalisedDeliveryPlan : listDenormalisedDeliveryPlan) {

      // Besides moving IN PROGRESS share items to COMPLETE, this variant completes delivery plans
      // that are IN PROGRESS or OPEN. Plans in other statuses keep them.
      if (denormalisedDeliveryPlan.getShareItemDtls().status
        .equalsIgnoreCase(AESSHAREITEMSTATUS.INPROGRESS)) {

        util.updateShareItemStatus(denormalisedDeliveryPlan.getShareItemDtls(),
          AESSHAREITEMSTATUS.COMPLETE);
      }

      // Complete Delivery Plan
      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().status
        .equalsIgnoreCase(AESDELIVERYPLANSTATUS.INPROGRESS)
        || denormalisedDeliveryPlan.getDeliveryPlanDtls().status
          .equalsIgnoreCase(AESDELIVERYPLANSTATUS.OPEN)) {

        util.updateDeliveryPlanStatus(
          denormalisedDeliveryPlan.getDeliveryPlanDtls(),
          AESDELIVERYPLANSTATUS.COMPLETE);
      }
    }

  }

  /**
   * Get the ShareSet Final Status
   *
   * @param listDenormalisedDeliveryPlan
   */
  @Override
  String getShareSetFinalStatus(
    List<DenormalisedDeliveryPlan> listDenormalisedDeliveryPlan) {

    // Unlike the base version, only the failure-not-delivered and fallback-to-incoming statuses
    // give COMPLETEWITHRESILIENCE. IGNORED and any other status leave COMPLETE. The comparison is
    // case-sensitive.
    String status = AESSHARESETSTATUS.COMPLETE;
    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : listDenormalisedDeliveryPlan) {

      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().status
        .equals(AESDELIVERYPLANSTATUS.COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED)
        || denormalisedDeliveryPlan.getDeliveryPlanDtls().status
          .equals(AESDELIVERYPLANSTATUS.COMPLETE_WITH_FALLBACK_TO_INCOMING_EVIDENCE)) {

        status = AESSHARESETSTATUS.COMPLETEWITHRESILIENCE;
        break;
      }
    }
    return status;
  }
}
