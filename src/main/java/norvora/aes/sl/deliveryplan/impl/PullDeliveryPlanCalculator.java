package norvora.aes.sl.deliveryplan.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.codetable.AESSHAREITEMTYPE;
import norvora.aes.codetable.AESTARGETSYSTEM;
import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.fact.AESShareSetPullFactory;
import norvora.aes.sl.entity.intf.AESShareSetPull;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.AESShareSetPullDtls;
import norvora.aes.sl.entity.struct.AESShareSetPullDtlsList;
import norvora.aes.sl.entity.struct.StatusAndVersion;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.aes.sl.observe.impl.BusinessObjectMap;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Calculates delivery plans for evidence
 * that has been marked as eligible
 * for pull evidence broker.
 *
 */
public class PullDeliveryPlanCalculator implements DeliveryPlanCalculation {

  /** Entity object for interacting with the AESShareSetPull entity */
  private final AESShareSetPull aesShareSetPull;

  /** helper for accessing evidence descriptors for a CF */
  private final DeliveryPlanCaseHelper caseHelper =
    new DeliveryPlanCaseHelper();

  /** Helper for accessing configuration items */
  private final ConfigUtil configUtil;

  /** Filter for delivery plans to determine
   * if there is an outstanding delivery plan that
   * needs to be ignored*/
  @Inject(optional = true)
  private AESDeliveryPlanFilter aesDeliveryPlanFilter;

  /** Default constructor */
  public PullDeliveryPlanCalculator() {
    aesShareSetPull = AESShareSetPullFactory.newInstance();
    configUtil = new ConfigUtil();
    // The filter field is optional and this object is created with new, so it is only set here.
    // With no binding it stays null and filtering is skipped.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  @Override
  public void calculate(AESShareSetKey key)
    throws AppException, InformationalException {

    // If the share set has no pull configurations, nothing is created.
    AESShareSetPullDtlsList aesShareSetPullDtlsList =
      aesShareSetPull.searchByShareSetID(key);

    int initialBusinessObjectID = 1;

    // for each pull configuration, get the list of eligible
    // evidence. Evidence items are calculated separately
    // for each source case.
    for (AESShareSetPullDtls aesShareSetPullDtls : aesShareSetPullDtlsList.dtls) {

      // This share item is never inserted. It only carries the concern role and source case used
      // to find eligible cases.
      AESShareItemDtls aesShareItemDtls = new AESShareItemDtls();
      aesShareItemDtls.concernRoleID = aesShareSetPullDtls.concernRoleID;
      aesShareItemDtls.sourceCaseID = aesShareSetPullDtls.sourceCaseID;

      List<EligibleCase> eligibleCases = caseHelper.getCasesForProcessing(
        aesShareItemDtls);

      EvidenceDescriptorKeyList evidenceDescriptorKeyList =
        caseHelper.findCaseEligibleEvidences(eligibleCases,
          aesShareSetPullDtls.concernRoleID);

      BusinessObjectMap businessObjectMap =
        new BusinessObjectMap(evidenceDescriptorKeyList, false);

      // ACTIVE descriptors are always eligible, while CANCELED ones count only if they were in the
      // list found above.
      businessObjectMap.addGloballyEligibleDescriptorStatus(
        EVIDENCEDESCRIPTORSTATUS.ACTIVE);
      businessObjectMap.addEligibleIfIncludedInOriginalListDescriptorStatus(
        EVIDENCEDESCRIPTORSTATUS.CANCELED);
      // This must be set before getFamilyMap is called, so that numbering starts after the IDs
      // used by earlier configurations.
      businessObjectMap.setInitialObjectID(initialBusinessObjectID);

      // The outer key is the business object ID and the inner key is the evidence descriptor ID.
      // Insertion order decides the order of record numbering.
      LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap =
        businessObjectMap.getFamilyMap();

      // The pull configuration's sourceCaseID is used as the target case for the configuration
      // lookup and for every plan created.
      createShareItemAndDeliveryPlanPerConfiguration(familyMap, key.shareSetID,
        aesShareSetPullDtls.sourceCaseID);

      // Business object IDs carry on across pull configurations. If this configuration's map has
      // keys 1, 2 and 3, the next configuration starts at 4.
      if (!familyMap.isEmpty()) {
        initialBusinessObjectID = getLatestBusinessObjectID(familyMap) + 1;
      }
    }
  }

  /**
   * This returns the largest business object ID found in the map.
   * It can be used to determine the next business object starting point
   * after iterating through the entire map
   *
   * @param familyMap a nested map with an outer key as the business object
   * ID, the inner map is a map of evidence descriptors of type EvidenceDescriptorDtls
   * keyed on the evidence descriptor ID
   *
   * @return the maximum business object ID found in the map, at least 1
   */
  int getLatestBusinessObjectID(
    LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap) {
    // Starting at 1 keeps the result at 1 or more, even for an empty map.
    int maxID = 1;
    for (int id : familyMap.keySet()) {
      maxID = Math.max(maxID, id);
    }

    return maxID;
  }

  /**
   * This method is used to apply the configuration for the pull share set to the
   * internal business object map to create the broker delivery plan
   * and the broker share item.
   *
   * @param shareItemSet a map of business objects to evidence descriptors.
   * @param shareSetID the share set that queued this evidence
   * @param targetCaseId the target case ID
   */
  void createShareItemAndDeliveryPlanPerConfiguration(
    LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> shareItemSet,
    long shareSetID, long targetCaseId)
    throws AppException, InformationalException {

    Iterator<Integer> it = shareItemSet.keySet().iterator();

    List<AESDeliveryPlanDtls> deliveryPlans = new ArrayList<>();

    while (it.hasNext()) {
      Integer objectID = it.next();
      LinkedHashMap<Long, EvidenceDescriptorDtls> map = shareItemSet.get(objectID);
      // Record order restarts at 1 for each business object and only advances when a share item is
      // created. One descriptor with two matching configurations gets orders 1 and 2.
      Integer recordOrder = 1;
      for (EvidenceDescriptorDtls dtls : map.values()) {

        // Configurations are looked up by the descriptor's own case and evidence type. An empty
        // result creates neither a share item nor a plan for that descriptor.
        EvidenceBrokerConfigDtlsList configList = configUtil
          .searchActiveBySourceCaseIDEvidenceTypeAndTargetCaseID(
            dtls.caseID, dtls.evidenceType, targetCaseId);

        for (EvidenceBrokerConfigDtls config : configList.dtls) {
          // The delivery plan stores the share item's ID, so the share item is inserted before the
          // plan.
          deliveryPlans.add(
            persistDeliveryPlan(dtls.caseID, config.targetEvidenceType,
              targetCaseId,
              createShareItem(objectID, shareSetID, dtls, recordOrder++).shareItemID));
        }
      }
    }

    // if supplied with a delivery plan filter to screen items, then apply that here
    // if an item is to be ignored, then mark the delivery plan
    // that has been created as ignored.
    if (null != aesDeliveryPlanFilter) {
      // The filter sees every plan created for this pull configuration at once, after all of them
      // are inserted. Matched plans are kept with status IGNORED rather than removed.
      List<AESDeliveryPlanDtls> deliveryPlansToIgnore =
        aesDeliveryPlanFilter.filter(deliveryPlans);

      for (AESDeliveryPlanDtls deliveryPlanDtls : deliveryPlans) {
        if (deliveryPlansToIgnore.contains(deliveryPlanDtls)) {
          AESDeliveryPlanKey key = new AESDeliveryPlanKey();
          key.deliveryPlanID = deliveryPlanDtls.deliveryPlanID;

          StatusAndVersion deliveryPlanStatus = new StatusAndVersion();
          deliveryPlanStatus.status = AESDELIVERYPLANSTATUS.IGNORED;
          // The stored version number is read just before the update so that the status change
          // carries the current version.
          deliveryPlanStatus.versionNo =
            AESDeliveryPlanFactory.newInstance().read(key).versionNo;

          // mark this delivery plan as no longer required.
          AESDeliveryPlanFactory.newInstance().modifyStatus(key,
            deliveryPlanStatus);
        }
      }
    }
  }

  /**
   * This creates and inserts the share item for an evidence descriptor
   *
   * @param objectID the business object grouping
   * @param shareSetID the share set associated with this item
   * @param dtls the evidence descriptor details
   * @param recordOrder the order of this item within a business object
   * @return the share item that was created
   */
  AESShareItemDtls createShareItem(Integer objectID, Long shareSetID,
    EvidenceDescriptorDtls dtls, Integer recordOrder)
    throws AppException, InformationalException {

    AESShareItemDtls itemDtls = new AESShareItemDtls();
    itemDtls.objectID = objectID;
    itemDtls.shareSetID = shareSetID;
    itemDtls.sourceCaseID = dtls.caseID;
    itemDtls.concernRoleID = dtls.participantID;
    itemDtls.evidenceID = dtls.relatedID;
    itemDtls.evidenceStatus = dtls.statusCode;
    itemDtls.evidenceType = dtls.evidenceType;
    itemDtls.recordOrder = recordOrder;
    itemDtls.type = AESSHAREITEMTYPE.INTERNAL;

    AESShareItemFactory.newInstance().insert(itemDtls);

    return itemDtls;
  }

  /**
   *
   * Persist the delivery plan
   *
   * @param srcCaseID the source case ID
   * @param trgEvidenceType the target evidence type
   * @param targetCaseId the target case ID
   * @param shareItemId the share item ID
   *
   * @return the delivery plan that was inserted
   */
  AESDeliveryPlanDtls persistDeliveryPlan(long srcCaseID,
    String trgEvidenceType, long targetCaseId, long shareItemId)
    throws AppException, InformationalException {

    final AESDeliveryPlanDtls deliveryPlan = new AESDeliveryPlanDtls();

    deliveryPlan.shareItemID = shareItemId;
    deliveryPlan.configShareCaseID = srcCaseID;
    deliveryPlan.targetCaseID = targetCaseId;
    deliveryPlan.evidenceType = trgEvidenceType;
    // New plans start as OPEN, and the filter may change them to IGNORED afterwards.
    deliveryPlan.status = AESDELIVERYPLANSTATUS.OPEN;
    deliveryPlan.targetSystem = AESTARGETSYSTEM.getDefaultCode();
    AESDeliveryPlanFactory.newInstance().insert(deliveryPlan);
    return deliveryPlan;
  }
}
