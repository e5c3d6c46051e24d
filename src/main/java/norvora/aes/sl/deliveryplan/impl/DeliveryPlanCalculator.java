package norvora.aes.sl.deliveryplan.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.intf.AESDeliveryPlan;
import norvora.aes.sl.entity.intf.AESShareItem;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtlsList;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.StatusAndVersion;
import norvora.aes.sl.impl.AESLogging;
import norvora.codetable.CASETYPECODE;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.impl.EnvVars;
import norvora.core.intf.CaseHeader;
import norvora.core.struct.CaseKey;
import norvora.pdc.fact.PDCUtilFactory;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.resources.Configuration;
import norvora.util.type.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A technicality to note:
 * <ul>
 * <li>The filter is injected with an optional flag, that will mean that it
 * might be null and you have to watch out for that.</li>
 * </ul>
 */
public class DeliveryPlanCalculator implements DeliveryPlanCalculation {

  private final AESShareItem changeItemEntity;

  private final AESDeliveryPlan deliveryPlanEntity =
    AESDeliveryPlanFactory.newInstance();

  private final DeliveryPlanCaseHelper caseHelper;

  /**
   * With no binding for the filter, this field stays null, so calculate must check it before use.
   */
  @Inject(optional = true)
  private AESDeliveryPlanFilter aesDeliveryPlanFilter;

  public DeliveryPlanCalculator() {
    this.changeItemEntity = AESShareItemFactory.newInstance();
    this.caseHelper = new DeliveryPlanCaseHelper();
    // Fills the optional filter field when the calculator is built with new rather than by the
    // injector.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  @Override
  public void calculate(AESShareSetKey key)
    throws AppException, InformationalException {

    AESShareItemDtlsList items = changeItemEntity.searchByShareSetID(key);

    List<AESDeliveryPlanDtls> deliveryPlans = generateDeliveryPlans(items);

    // Store the delivery plans generated
    storeDeliveryPlans(deliveryPlans);

    // The plans are already inserted at this point. Without a filter, every plan keeps the status
    // it was inserted with.
    if (null == aesDeliveryPlanFilter) {
      return;
    }
    // Invoke the defined filter implementation to filter the generated
    // delivery plan if the implementation is configured.
    List<AESDeliveryPlanDtls> deliveryPlansToIgnore =
      aesDeliveryPlanFilter.filter(deliveryPlans);

    // Only generated plans are updated. A plan the filter returns that is not in the generated
    // list is never touched.
    for (AESDeliveryPlanDtls deliveryPlanDtls : deliveryPlans) {

      // If the generated delivery plan is part of the filtered delivery plan
      // list, change the status to IGNORED.
      if (deliveryPlansToIgnore.contains(deliveryPlanDtls)) {
        AESDeliveryPlanKey deliveryPlankey = new AESDeliveryPlanKey();
        deliveryPlankey.deliveryPlanID = deliveryPlanDtls.deliveryPlanID;

        StatusAndVersion deliveryPlanStatus = new StatusAndVersion();
        deliveryPlanStatus.status = AESDELIVERYPLANSTATUS.IGNORED;
        // The status update is made against the stored version number, so it is read again after
        // the insert.
        deliveryPlanStatus.versionNo =
          AESDeliveryPlanFactory.newInstance().read(deliveryPlankey).versionNo;

        AESDeliveryPlanFactory.newInstance().modifyStatus(deliveryPlankey,
          deliveryPlanStatus);

      }

    }

  }

  // __________________________________________________________________________
  /**
   * This is the core of the delivery plan calculation process. This finds the
   * affected cases and it takes each change in turn and processes all affected
   * cases in line with the case type processors.
   * 
   * @param items The share items of the share set.
   * 
   * @return The list of Delivery Plans
   */
  List<AESDeliveryPlanDtls> generateDeliveryPlans(AESShareItemDtlsList items)
    throws AppException, InformationalException {

    List<AESDeliveryPlanDtls> finalDeliveryPlansList =
      new ArrayList<AESDeliveryPlanDtls>();

    Map<Long, AESShareItemDtls> itemsMap = new HashMap<Long, AESShareItemDtls>();
    // Zero means no reference source case has been chosen yet, so the first item is always kept.
    long sourceCaseID = 0;

    AESShareItemDtlsList filteredItems = new AESShareItemDtlsList();

    String pdcExceptions = Configuration
      .getProperty(EnvVars.ENV_ADVANCED_EVIDENCE_SHARING_SHARING_PDC_EXCEPTIONS);

    HashSet<String> pdcExceptionTypes = new HashSet<>();

    // Entries are split on commas without trimming. "A,B" gives A and B, but "A, B" gives A and "
    // B".
    if (pdcExceptions != null && !pdcExceptions.isEmpty()) {
      /*
       * pdcExceptions are available
       */
      pdcExceptionTypes.addAll(Arrays.asList(pdcExceptions.split(",")));
    }

    // Filter the item list with supported scenarios.
    for (AESShareItemDtls item : items.dtls) {

      // An item is kept when it is the first item, has the reference source case, or is an
      // approved PDC exception against it.
      if (sourceCaseID == 0 || sourceCaseID == item.sourceCaseID
        || isApprovedException(sourceCaseID, item.sourceCaseID, item.evidenceType,
          pdcExceptionTypes)) {

        itemsMap.put(item.shareItemID, item);
        filteredItems.dtls.add(item);

        // In effect only the first item sets the reference case. A same-case item rewrites the
        // same value, and an exception item leaves it unchanged. For example, with items from
        // cases 5, 5 and 7, the case 7 item is dropped unless it is an approved exception.
        if (sourceCaseID == 0
          || !isApprovedException(sourceCaseID, item.sourceCaseID, item.evidenceType,
            pdcExceptionTypes)) {
          sourceCaseID = item.sourceCaseID;
        }

      }

      // Log each item that was considered
      logFilteredOutItem(item);
    }

    logFilteredItem(filteredItems);

    Map<Long, List<EligibleCase>> casesGroupedByItem =
      caseHelper.getCasesForProcessing(filteredItems);

    Set<Long> itemKeys = casesGroupedByItem.keySet();

    // Each key is a share item ID, looked up in itemsMap; one generator runs per item.
    for (Long itemKey : itemKeys) {

      List<EligibleCase> eligibleCases = casesGroupedByItem.get(itemKey);
      // To log the cases for which DP will be calculated
      logEligibleCases(eligibleCases);
      // A copy of the cases is passed so the generator cannot change the lists held in the grouped
      // map.
      DeliveryPlanGenerator dpGenerator = new DeliveryPlanGenerator(
        itemsMap.get(itemKey), new ArrayList<>(eligibleCases));

      List<AESDeliveryPlanDtls> deliveryPlans = dpGenerator.generate();

      finalDeliveryPlansList.addAll(deliveryPlans);

    }

    return finalDeliveryPlansList;
  }

  /**
   * This method checks if an Evidence can be shared between two different
   * source cases. It is an approved exception only when PDC is enabled, at
   * least one of the cases is a Participant Data Case and the evidence type is
   * one of the configured PDC exception types.
   * 
   * @param sourceCaseID The current source case.
   * @param otherSourceCaseID The source case of the item being checked.
   * @param evidenceType The evidence type of the item being checked.
   * @param pdcExceptionTypes The configured PDC exception evidence types.
   * @return Whether the item is an approved exception.
   * @throws InformationalException
   * @throws AppException
   */
  private boolean isApprovedException(long sourceCaseID, long otherSourceCaseID,
    String evidenceType, HashSet<String> pdcExceptionTypes)
    throws AppException, InformationalException {

    // Same or unset source cases, or PDC being disabled, give false before any case header is
    // read.
    if (sourceCaseID != 0 && sourceCaseID != otherSourceCaseID
      && PDCUtilFactory.newInstance().getPDCEnabledFlag().enabled) {

      CaseKey key = new CaseKey();
      key.caseID = sourceCaseID;

      CaseHeader caseHeaderObj = CaseHeaderFactory.newInstance();

      String firstSourceCase =
        caseHeaderObj.readCaseTypeCode(key).caseTypeCode.toString();

      key.caseID = otherSourceCaseID;

      String secondSourceCase =
        caseHeaderObj.readCaseTypeCode(key).caseTypeCode.toString();

      String caseCode = CASETYPECODE.PARTICIPANTDATACASE.toString();

      // Returns true only when at least one case is a Participant Data Case and the evidence type
      // exactly matches a configured entry.
      if (!firstSourceCase.equals(caseCode) && !secondSourceCase.equals(caseCode)) {
        return false;
      } else if (pdcExceptionTypes.contains(evidenceType)) {
        return true;
      }

    }

    return false;

  }

  // __________________________________________________________________________
  /**
   * This inserts each of the delivery plans into the entity.
   * 
   * @param deliveryPlans The delivery plans to store.
   */
  void storeDeliveryPlans(List<AESDeliveryPlanDtls> deliveryPlans)
    throws AppException, InformationalException {

    for (AESDeliveryPlanDtls dtls : deliveryPlans) {
      deliveryPlanEntity.insert(dtls);
    }
  }

  void logFilteredItem(AESShareItemDtlsList filteredItem) {
    for (AESShareItemDtls dtls : filteredItem.dtls) {
      new AESLogging().isAESTraceOnLogMessage(
        "Generate Delivery Plan " + dtls.shareSetID,
        "Case Participant Role " + dtls.concernRoleID,
        DateTime.getCurrentDateTime().toString());
    }
  }

  void logFilteredOutItem(AESShareItemDtls filteredOutItem) {
    new AESLogging().isAESTraceOnLogMessage(
      "Generate Delivery Plan " + filteredOutItem.shareSetID,
      "Concern Role " + filteredOutItem.concernRoleID,
      "Evidence ID " + filteredOutItem.evidenceID,
      DateTime.getCurrentDateTime().toString());
  }

  void logEligibleCases(List<EligibleCase> eligibleCases) {

    for (EligibleCase ec : eligibleCases) {
      new AESLogging().isAESTraceOnLogMessage(
        "Eligible Case " + ec.getCaseID(), "Case Reference " + ec.getCaseReference(),
        "Case Type Code " + ec.getCaseTypeCode(),
        DateTime.getCurrentDateTime().toString());
    }
  }

}
