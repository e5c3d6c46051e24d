/*
 * Holds a share set, a share item and a delivery plan record side by side as plain settable
 * fields, and writes the delivery plan's resolution outcome back through the delivery plan entity.
 * The getters return exactly what was set, with no loading from the database.
 * persistDeliveryPlansBOR copies the plan's ID into a key and its action, evidence ID and version
 * number into an update struct, then calls modifyBOR, so the delivery plan details must be set
 * before persisting or nothing is written.
 */
package norvora.aes.sl.impl;

import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.intf.AESDeliveryPlan;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.BORActionEvidenceIDAndVersion;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class DenormalisedDeliveryPlan {

  /**
   * The object share set details
   */
  private AESShareSetDtls shareSetDtls;

  /**
   * The object share item details
   */
  private AESShareItemDtls shareItemDtls;

  /**
   * Unlike the other two fields, this one drives persistence: while it is null,
   * persistDeliveryPlansBOR does nothing.
   */
  private AESDeliveryPlanDtls deliveryPlanDtls;

  /**
   * @return the shareSetDtls
   */
  public AESShareSetDtls getShareSetDtls() {

    return shareSetDtls;
  }

  /**
   * @param shareSetDtls
   *          the shareSetDtls to set
   */
  public void setShareSetDtls(final AESShareSetDtls shareSetDtls) {

    this.shareSetDtls = shareSetDtls;
  }

  /**
   * @return the shareItemDtls
   */
  public AESShareItemDtls getShareItemDtls() {

    return shareItemDtls;
  }

  /**
   * @param shareItemDtls
   *          the shareItemDtls to set
   */
  public void setShareItemDtls(final AESShareItemDtls shareItemDtls) {

    this.shareItemDtls = shareItemDtls;
  }

  /**
   * @return the deliveryPlanDtls
   */
  public AESDeliveryPlanDtls getDeliveryPlanDtls() {

    return deliveryPlanDtls;
  }

  /**
   * @param deliveryPlanDtls
   *          the deliveryPlanDtls to set
   */
  public void setDeliveryPlanDtls(final AESDeliveryPlanDtls deliveryPlanDtls) {

    this.deliveryPlanDtls = deliveryPlanDtls;
  }

  public void persistDeliveryPlansBOR() throws AppException,
    InformationalException {

    // A plan whose details were never set is skipped silently rather than raising an error.
    if (getDeliveryPlanDtls() != null) {

      final AESDeliveryPlanKey deliveryPlanKey = new AESDeliveryPlanKey();

      deliveryPlanKey.deliveryPlanID = getDeliveryPlanDtls().deliveryPlanID;

      final BORActionEvidenceIDAndVersion borActionEvidenceIDAndVersion = new BORActionEvidenceIDAndVersion();

      borActionEvidenceIDAndVersion.borAction = getDeliveryPlanDtls().borAction;
      borActionEvidenceIDAndVersion.borEvidenceID = getDeliveryPlanDtls().borEvidenceID;
      // Action, evidence ID and version number all come from the same in-memory record, so
      // modifyBOR receives the values as this object last held them.
      borActionEvidenceIDAndVersion.versionNo = getDeliveryPlanDtls().versionNo;

      final AESDeliveryPlan deliveryPlanObj = AESDeliveryPlanFactory.newInstance();

      // A new entity instance is made on each call; any exception from modifyBOR reaches the
      // caller unchanged.
      deliveryPlanObj.modifyBOR(deliveryPlanKey, borActionEvidenceIDAndVersion);
    }
  }
}
