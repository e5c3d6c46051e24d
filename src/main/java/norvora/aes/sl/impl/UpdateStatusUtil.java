package norvora.aes.sl.impl;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.intf.AESShareSet;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemKey;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.StatusAndVersion;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * This class will be used to update the status of the share set and its sub
 * entities
 *
 */

public class UpdateStatusUtil {

  /**
   * Update the status of the share set
   *
   * @param key
   * @param status
   *
   * @throws AppException
   * @throws InformationalException
   */
  public void updateShareSetStatus(final AESShareSetKey key,
    final String status) throws AppException, InformationalException {

    final AESShareSet ebChangeSetService = AESShareSetFactory.newInstance();
    // The stored versionNo is read here so that the status change is sent with the current
    // version. The status is written even when it is unchanged.
    final AESShareSetDtls changeSetDtls = ebChangeSetService.read(key);
    final StatusAndVersion statusAndVersion = new StatusAndVersion();

    statusAndVersion.status = status;
    statusAndVersion.versionNo = changeSetDtls.versionNo;
    ebChangeSetService.modifyStatus(key, statusAndVersion);
  }

  /**
   * Update the status of a share item depending on supplied status and if it is
   * different from the existing item status
   *
   * @param aesShareItemDtls share item to update
   * @param status status to set
   * @throws AppException
   * @throws InformationalException
   */
  public void updateShareItemStatus(final AESShareItemDtls aesShareItemDtls,
    final String status) throws AppException, InformationalException {

    // Nothing is written when the status already matches. The versionNo comes from the supplied
    // dtls without a fresh read, so the caller must pass an up-to-date record.
    if (!aesShareItemDtls.status.equals(status)) {

      final AESShareItemKey processedChangeItem = new AESShareItemKey();

      processedChangeItem.shareItemID = aesShareItemDtls.shareItemID;

      final StatusAndVersion newStatus = new StatusAndVersion();

      newStatus.status = status;
      newStatus.versionNo = aesShareItemDtls.versionNo;

      AESShareItemFactory.newInstance()
        .modifyStatus(processedChangeItem, newStatus);
    }
  }

  /**
   * Update the status of a delivery plan if it differs from the supplied
   * status
   *
   * @param deliveryPlan delivery plan to update
   * @param status status to set
   * @return the delivery plan as re-read after the update
   * @throws AppException
   * @throws InformationalException
   */
  public AESDeliveryPlanDtls
    updateDeliveryPlanStatus(final AESDeliveryPlanDtls deliveryPlan,
      final String status) throws AppException, InformationalException {

    final AESDeliveryPlanKey key = new AESDeliveryPlanKey();
    key.deliveryPlanID = deliveryPlan.deliveryPlanID;

    if (!deliveryPlan.status.equals(status)) {
      final StatusAndVersion completeStatus = new StatusAndVersion();
      completeStatus.status = status;
      // The versionNo is re-read instead of taken from the supplied dtls, so a stale record still
      // carries the current version into the modify.
      completeStatus.versionNo =
        AESDeliveryPlanFactory.newInstance().read(key).versionNo;

      AESDeliveryPlanFactory.newInstance().modifyStatus(key, completeStatus);
    }
    // The plan is re-read even when nothing changed, so the caller gets the stored record with any
    // new versionNo.
    return AESDeliveryPlanFactory.newInstance().read(key);
  }

  /**
   * Update delivery plans for a target case with a supplied status
   *
   * @param shareSetID    Set to update
   * @param targetCaseID  Target case to update delivery plans for
   * @param status        Status to set
   * @throws AppException
   * @throws InformationalException
   */
  public void updateDeliveryPlansStatusForTargetCase(final long shareSetID,
    final long targetCaseID, final String status)
    throws AppException, InformationalException {

    // A new ShareSet holds no cached data, so the plans and statuses below are read from the
    // database now.
    final ShareSet shareSet = new ShareSet(shareSetID);

    final List<DenormalisedDeliveryPlan> deliveryPlanNeedsUpdateList = shareSet
        .getDenormalisedDeliveryPlanListForTargetCase(targetCaseID);

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : deliveryPlanNeedsUpdateList) {
      // Only plans that were INPROGRESS when loaded are changed. Plans in any other status are
      // left as they are.
      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().status
        .equals(AESDELIVERYPLANSTATUS.INPROGRESS)) {
        updateDeliveryPlanStatus(
          denormalisedDeliveryPlan.getDeliveryPlanDtls(), status);
      }
    }
  }

}
