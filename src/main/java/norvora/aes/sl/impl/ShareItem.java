package norvora.aes.sl.impl;

import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.intf.AESDeliveryPlan;
import norvora.aes.sl.entity.intf.AESShareItem;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.List;

/**
 * Container for all dtls of a ShareItem and its tree
 *
 */
public class ShareItem {

  // BEGIN: Member variable declarations...
  /**
   * The PK for this Share Item
   */
  private final long shareItemID;

  /**
   * Member variable to hold the data for the ShareItem
   */
  private AESShareItemDtls shareItemDtls;

  /**
   * List of related DeliveryPlans
   */
  private List<DeliveryPlan> deliveryPlans;

  // END: Member variable declarations...

  /**
   * Creates a new instance of class
   *
   * @param shareItemID
   *          the individual PK of this ShareItem
   *
   */
  public ShareItem(final long shareItemID) {
    this.shareItemID = shareItemID;
  }

  /**
   * Creates a new instance of class, useful when the object loader has already
   * got the data
   */
  public ShareItem(final AESShareItemDtls shareItemDtls) {
    // Data passed in here is kept as the cached copy, so getShareItemDtls never reads the database
    // for an item built this way.
    this.shareItemID = shareItemDtls.shareItemID;
    this.shareItemDtls = shareItemDtls;
  }

  /**
   * Get the ID
   *
   * @return      The shareItemID
   *
   */
  public long getShareItemID() {

    return this.shareItemID;
  }

  /**
   * Get the data for the ShareItem
   *
   * @return      The ShareItemDtls for this ShareItem
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  public AESShareItemDtls getShareItemDtls()
      throws AppException, InformationalException {

    // Null means not yet loaded. After the first successful read the cached copy is returned and
    // never refreshed. If the read throws, the field stays null, so the next call tries again.
    if (this.shareItemDtls == null) {

      lazyLoadShareItemDtls();
    }

    return this.shareItemDtls;
  }

  /**
   * Actually do the DB access and get the data for the ShareItem
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  void lazyLoadShareItemDtls() throws AppException, InformationalException {

    final AESShareItem shareItemObj = AESShareItemFactory.newInstance();
    final AESShareItemKey shareItemKey = new AESShareItemKey();

    shareItemKey.shareItemID = this.shareItemID;

    this.shareItemDtls = shareItemObj.read(shareItemKey);
  }

  /**
   * Get the Delivery Plans
   *
   * @return      List of Delivery Plans
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  public List<DeliveryPlan> getDeliveryPlans()
      throws AppException, InformationalException {

    // Null means not yet loaded. Once addDeliveryPlan has created the list, no database query is
    // made here, so whoever adds plans must add all of them for this item.
    if (this.deliveryPlans == null) {

      lazyLoadDeliveryPlans();
    }

    return this.deliveryPlans;
  }

  /**
   * Actually do the DB access and get the Delivery Plans
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  void lazyLoadDeliveryPlans() throws AppException, InformationalException {

    final AESDeliveryPlan deliveryPlanObj = AESDeliveryPlanFactory.newInstance();
    final AESShareItemKey shareItemKey = new AESShareItemKey();

    shareItemKey.shareItemID = this.shareItemID;

    final AESDeliveryPlanDtlsList deliveryPlanDtlsList = deliveryPlanObj
      .searchByShareItemID(shareItemKey);

    // A new list replaces any existing one, so plans added earlier through addDeliveryPlan are
    // dropped if this is called directly.
    this.deliveryPlans = new ArrayList<>();

    for (final AESDeliveryPlanDtls deliveryPlanDtls : deliveryPlanDtlsList.dtls) {
      this.deliveryPlans.add(new DeliveryPlan(deliveryPlanDtls));
    }
  }

  /**
   * Add a delivery plan to the list in memory
   */
  void addDeliveryPlan(final DeliveryPlan deliveryPlan) {

    // Creating the list here also marks the plans as loaded for getDeliveryPlans. An item that
    // never gets a plan keeps a null list and queries on its own later.
    if (this.deliveryPlans == null) {
      this.deliveryPlans = new ArrayList<>();
    }
    this.deliveryPlans.add(deliveryPlan);
  }
}
