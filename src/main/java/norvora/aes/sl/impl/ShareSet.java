package norvora.aes.sl.impl;

import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.intf.AESShareItem;
import norvora.aes.sl.entity.intf.AESShareSet;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtlsList;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Container for all dtls of a Share Set and its tree
 *
 */
public class ShareSet {

  // BEGIN: Member variable declarations...
  /**
   * The PK for this ShareSet
   */
  private final long shareSetID;

  /**
   * Member variable to hold the data for the Share Set
   */
  private AESShareSetDtls shareSetDtls;

  /**
   * List of related Share Items
   */
  private List<ShareItem> shareItems;

  // END: Member variable declarations...

  /**
   * Creates a new instance of class
   *
   * @param shareSetID
   *          the individual PK of this Share Set
   *
   */
  public ShareSet(final long shareSetID) {

    this.shareSetID = shareSetID;
  }

  /**
   * Creates a new instance of class, useful when the object loader has already
   * got the data
   */
  public ShareSet(final AESShareSetDtls shareSetDtls) {

    // Data passed in here becomes the cached copy, so getShareSetDtls makes no database read for a
    // set built this way.
    this.shareSetID = shareSetDtls.shareSetID;
    this.shareSetDtls = shareSetDtls;
  }

  /**
   * Get the ID
   *
   * @return      The shareSetID
   *
   */
  public long getShareSetID() {

    return this.shareSetID;
  }

  /**
   * Get the data for the Share Set
   *
   * @return      The ShareSetDtls for this ShareSet
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  public AESShareSetDtls getShareSetDtls()
    throws AppException,
      InformationalException {

    // Null means not yet loaded. After one successful read the same object is returned every time
    // and is never refreshed.
    if (this.shareSetDtls == null) {

      lazyLoadShareSetDtls();
    }

    return this.shareSetDtls;
  }

  /**
   * Actually do the DB access and get the data for the Share Set
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  void lazyLoadShareSetDtls() throws AppException, InformationalException {

    final AESShareSet shareSetObj = AESShareSetFactory.newInstance();
    final AESShareSetKey shareSetKey = new AESShareSetKey();

    shareSetKey.shareSetID = this.shareSetID;

    this.shareSetDtls = shareSetObj.read(shareSetKey);
  }

  /**
   * Get the Share Items
   *
   * @return      List of Share Items
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  public List<ShareItem> getShareItems()
    throws AppException,
      InformationalException {

    // Null means not yet loaded. This one pass loads the items and then all their plans, so later
    // getDeliveryPlans calls need no query per item.
    if (this.shareItems == null) {

      // This must run first. lazyLoadAllDeliveryPlans calls getShareItems through
      // getShareItemIDToShareItemMap, and only a non-null shareItems stops that from reloading in
      // an endless loop.
      lazyLoadShareItems();
      // One query by share set gets the plans for every item, instead of one query per item.
      lazyLoadAllDeliveryPlans();
    }

    return this.shareItems;
  }

  /**
   * Actually do the DB access and get the Share Items
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  void lazyLoadShareItems() throws AppException, InformationalException {

    final AESShareItem shareItemObj = AESShareItemFactory.newInstance();
    final AESShareSetKey shareSetKey = new AESShareSetKey();

    shareSetKey.shareSetID = this.shareSetID;

    final AESShareItemDtlsList shareItemDtlsList = shareItemObj
      .searchByShareSetID(shareSetKey);

    this.shareItems = new ArrayList<>();

    for (final AESShareItemDtls shareItemDtls : shareItemDtlsList.dtls) {
      this.shareItems.add(new ShareItem(shareItemDtls));
    }
  }

  /**
   * Load all the Delivery Plans, and add them to the corresponding Share Item
   * in memory
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  void lazyLoadAllDeliveryPlans()
    throws AppException,
      InformationalException {

    final AESShareSetKey aesShareSetKey = new AESShareSetKey();

    aesShareSetKey.shareSetID = this.shareSetID;

    final AESDeliveryPlanDtlsList allDeliveryPlanDtls = AESDeliveryPlanFactory
      .newInstance().searchByShareSetID(aesShareSetKey);

    final Map<Long, ShareItem> shareItemMap = getShareItemIDToShareItemMap();

    for (final AESDeliveryPlanDtls deliveryPlanDtls : allDeliveryPlanDtls.dtls) {

      final Long shareItemID = deliveryPlanDtls.shareItemID;

      // This relies on every plan found for the set belonging to one of the items just loaded. A
      // plan with any other shareItemID gets a null here.
      final ShareItem shareItem = shareItemMap.get(shareItemID);

      shareItem.addDeliveryPlan(new DeliveryPlan(deliveryPlanDtls));

    }
  }

  /**
   * Get a map of Share Items Key is the Share Item ID
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  Map<Long, ShareItem> getShareItemIDToShareItemMap()
    throws AppException,
      InformationalException {

    final List<ShareItem> shareItemList = getShareItems();

    // Item IDs are primary keys, so each key appears once. If an ID were repeated, the last item
    // with it would win.
    final Map<Long, ShareItem> shareItemMap = new HashMap<>();

    for (final ShareItem shareItem : shareItemList) {
      shareItemMap.put(shareItem.getShareItemID(), shareItem);
    }

    return shareItemMap;
  }

  /**
   *
   * Generate a denormailsed list of delivery plans, with full data from all
   * parts of the structure
   *
   * @return list of denormalised delivery plans
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  public List<DenormalisedDeliveryPlan> getDenormalisedDeliveryPlanList()
    throws AppException,
      InformationalException {

    final List<DenormalisedDeliveryPlan> denormalisedDeliveryPlanList = new ArrayList<>();

    final List<ShareItem> shareItemList = getShareItems();

    for (final ShareItem shareItem : shareItemList) {

      final List<DeliveryPlan> deliveryPlans = shareItem.getDeliveryPlans();

      for (final DeliveryPlan deliveryPlan : deliveryPlans) {

        final DenormalisedDeliveryPlan denormalisedDeliveryPlan = new DenormalisedDeliveryPlan();

        // The set data is loaded at most once, and every entry holds the same object.
        denormalisedDeliveryPlan.setShareSetDtls(getShareSetDtls());
        denormalisedDeliveryPlan.setShareItemDtls(shareItem.getShareItemDtls());
        denormalisedDeliveryPlan
          .setDeliveryPlanDtls(deliveryPlan.getDeliveryPlanDtls());

        denormalisedDeliveryPlanList.add(denormalisedDeliveryPlan);
      }
    }

    return denormalisedDeliveryPlanList;
  }

  /**
   *
   * generate a list of target case IDs that this share set affects
   *
   * @throws AppException
   * @throws InformationalException
   */
  public Set<Long> getDeliveryPlanTargetCaseIDList()
    throws AppException,
      InformationalException {

    // A set removes repeats, so a case targeted by several plans appears once. If there are no
    // plans, the set is empty.
    final Set<Long> targetCaseIDs = new HashSet<>();

    final List<ShareItem> shareItemList = getShareItems();

    for (final ShareItem shareItem : shareItemList) {

      final List<DeliveryPlan> deliveryPlans = shareItem.getDeliveryPlans();

      for (final DeliveryPlan deliveryPlan : deliveryPlans) {
        targetCaseIDs.add(deliveryPlan.getDeliveryPlanDtls().targetCaseID);
      }

    }

    return targetCaseIDs;
  }

  /**
   * Get a list of the denormalised delivery plans that relate to a specific
   * target case
   *
   * @param targetCaseID
   *          the case to get the delivery plans for
   *
   * @return      a list of denormalised delivery plans
   *
   * @throws AppException
   *           Error
   * @throws InformationalException
   *           Error
   */
  public List<DenormalisedDeliveryPlan>
    getDenormalisedDeliveryPlanListForTargetCase(final long targetCaseID)
      throws AppException,
        InformationalException {

    final List<DenormalisedDeliveryPlan> denormalisedDeliveryPlanForTargetCaseList = new ArrayList<>();

    // The full denormalised list is rebuilt on every call and then filtered. The result is empty
    // when no plan targets the case.
    final List<DenormalisedDeliveryPlan> denormalisedDeliveryPlanList = getDenormalisedDeliveryPlanList();

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : denormalisedDeliveryPlanList) {

      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().targetCaseID == targetCaseID) {
        denormalisedDeliveryPlanForTargetCaseList
          .add(denormalisedDeliveryPlan);
      }
    }

    return denormalisedDeliveryPlanForTargetCaseList;
  }

  /**
   * Get a List of Share Business Objects, this denormalises the data into a
   * simple view of the changes
   *
   * @param targetCaseID
   *          the case to get the Share Business Objects for
   *
   * @return      the list of Share Business Objects
   *
   * @throws AppException
   *           Generic Exception Signature
   * @throws InformationalException
   */
  public List<ShareBusinessObject>
    getShareBusinessObjectsForTargetCase(final long targetCaseID)
      throws AppException,
        InformationalException {

    final List<DenormalisedDeliveryPlan> denormalisedDeliveryPlanForTargetCaseList = getDenormalisedDeliveryPlanListForTargetCase(
      targetCaseID);

    // Plans are grouped by their share item's objectID, so plans from different share items with
    // the same objectID end up in one ShareBusinessObject. Within a group, plans keep the order of
    // the list.
    final Map<Integer, ShareBusinessObject> businessObjectIDToShareBusinessObjectMap = new HashMap<>();

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : denormalisedDeliveryPlanForTargetCaseList) {

      final Integer businessObjectID = denormalisedDeliveryPlan
        .getShareItemDtls().objectID;

      ShareBusinessObject businessObject = businessObjectIDToShareBusinessObjectMap
        .get(businessObjectID);

      if (businessObject == null) {
        businessObject = new ShareBusinessObject();
        businessObjectIDToShareBusinessObjectMap.put(businessObjectID,
          businessObject);
      }

      businessObject.addDenormalisedDeliveryPlan(denormalisedDeliveryPlan);
    }

    // The copy gives the caller a list separate from the map. Its order follows HashMap iteration,
    // not the order of the plans.
    return new ArrayList<>(
      businessObjectIDToShareBusinessObjectMap.values());
  }
}
