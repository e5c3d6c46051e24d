package norvora.aes.facade.impl;

import com.google.inject.Inject;

import norvora.aes.facade.struct.AESGraphData;
import norvora.aes.facade.struct.SharedInstancesDetails;
import norvora.aes.facade.struct.SharedInstancesDetailsList;
import norvora.aes.facade.struct.SharedInstancesParameters;
import norvora.aes.facade.struct.SourceTargetDetails;
import norvora.aes.facade.struct.SourceTargetDetailsList;
import norvora.aes.facade.struct.TooltipEvidence;
import norvora.aes.facade.struct.TooltipEvidenceList;
import norvora.aes.message.ENTAESSHAREDINSTANCESSEARCH;
import norvora.aes.sl.entity.fact.AESDeliveryPlanFactory;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtlsList;
import norvora.aes.sl.entity.struct.AESShareItemKey;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.entity.struct.SourceCaseID;
import norvora.aes.sl.entity.struct.TargetCaseID;
import norvora.aes.sl.impl.AESGraphDataGenerator;
import norvora.aes.sl.impl.AESGraphEdge;
import norvora.aes.sl.impl.AESGraphEvidence;
import norvora.aes.sl.impl.AESGraphJsonUtil;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.CONCERNROLESTATUS;
import norvora.codetable.CONCERNROLETYPE;
import norvora.codetable.PRODUCTCATEGORY;
import norvora.codetable.PRODUCTNAME;
import norvora.codetable.SHARINGPARTYINITIALS;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.fact.ConcernRoleFactory;
import norvora.core.fact.ProductDeliveryFactory;
import norvora.core.sl.fact.ParticipantSearchFactory;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.struct.CharCount;
import norvora.core.sl.struct.SearchCriteriaString;
import norvora.core.struct.ActiveCasesConcernRoleIDAndTypeKey;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderDtlsList;
import norvora.core.struct.CaseHeaderKey;
import norvora.core.struct.CaseID;
import norvora.core.struct.CaseKey;
import norvora.core.struct.CaseReference;
import norvora.core.struct.CaseSearchKey;
import norvora.core.struct.CaseTypeCode;
import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ProductDeliveryTabDtls;
import norvora.core.struct.ProductDeliveryTabKey;
import norvora.message.GENERALSEARCH;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.exception.LocalisableString;
import norvora.util.exception.RecordNotFoundException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

 /**
  * Facade to get the Shared Instance details using case or participant search
  * by internal users.
  */
public class SearchSharedInstances implements
  norvora.aes.facade.intf.SearchSharedInstances {

  /**
   * Set by the injectMembers call in getAESGraphData. No other method reads it.
   */
  @Inject
  private AESGraphJsonUtil jsonUtil;

  /**
   * {@inheritDoc}
   */
  @Override
  public SharedInstancesDetailsList listSharedInstances(
    SharedInstancesParameters key) throws InformationalException, AppException {

    // Starts a fresh informational manager for this transaction, so that the validation errors
    // added below are collected there and failOperation can stop the call.
    TransactionInfo.setInformationalManager();

    // Search parameter validations
    validateSearchParameters(key);

    SharedInstancesDetailsList results = new SharedInstancesDetailsList();
    
    try {
    // Validation has already failed the call unless exactly one reference is set, so only one of
    // these branches runs.
    if (!key.caseReference.equals("")) {
      results = searchForSharedInstancesByCaseRef(
        key.caseReference);
    } else if (!key.personReference.equals("")) {
      results = searchForSharedInstancesByPersonRef(
        key.personReference);
    }
    } catch (RecordNotFoundException e) {
      //// if the case or person ref is incorrect.
    }

    // An empty result list ends the call here with the no-records message. This happens whenever
    // neither search added a row.
    validateSearchResults(results);

    // Instead of duplicating a row, duplicate entries of source or target cases should be removed
    removeDuplicateSourceAndTargetCases(results);

    // Sorting comes last, so the order is not changed again by the de-duplication above.
    orderByLatestDateTime(results);

    return results;
  }

  /**
   * If a share set has multiple combinations of source and target cases then a row must not
   * be created with the same case descriptions. Instead duplicate entries need to be removed.
   */
  void removeDuplicateSourceAndTargetCases(SharedInstancesDetailsList results) {
    // Works within each row only. Separate rows for the same share set, one from a source search
    // and one from a target search, are kept.
    for (int i = 0; i < results.dtls.size(); i++) {
      String[] originalTargetCases = results.dtls.item(i).targetCases.split(",");
      String[] originalSourceCases = results.dtls.item(i).sourceCases.split(",");

      results.dtls.item(i).targetCases =
          getDescriptionsWithoutDuplicateEntries(originalTargetCases);
      results.dtls.item(i).sourceCases =
          getDescriptionsWithoutDuplicateEntries(originalSourceCases);
    }

  }

  /**
   * @param caseDescriptions the descriptions of the source or target cases
   * @return string of case descriptions without duplicates
   */
  String getDescriptionsWithoutDuplicateEntries(String[] caseDescriptions) {
    HashSet<String> casesHS = new HashSet<String>();
    for (String targetCase : caseDescriptions) {
      casesHS.add(targetCase.trim());
    }
    // A HashSet keeps no order, so the surviving descriptions can come out in a different order
    // than they went in. Arrays.toString joins them with ", " inside brackets, which are then
    // removed. For example, {"A (1)", "B (2)"} becomes "A (1), B (2)".
    return Arrays.toString(casesHS.toArray()).replace("[","").replace("]","");
  }

  void validateSearchResults(SharedInstancesDetailsList results)
    throws InformationalException {

    // Fails the operation, so the caller receives the informational error instead of an empty
    // list.
    if (results.dtls.isEmpty()) {
      final InformationalManager informationalManager =
        TransactionInfo.getInformationalManager();
      final LocalisableString errorMessage =
        new LocalisableString(GENERALSEARCH.INF_SEARCH_NORECORDSFOUND);
      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
        errorMessage, "", InformationalElement.InformationalType.kError,
        "a", 5);
      informationalManager.failOperation();
    }
  }

  /**
   * Search for shared instances using person reference.
   * @param personRef - alternateID of a person
   * @return List of Shared Instances
   * @throws AppException
   * @throws InformationalException
   */
  SharedInstancesDetailsList searchForSharedInstancesByPersonRef(String personRef)
    throws AppException, InformationalException {

    SharedInstancesDetailsList results = new SharedInstancesDetailsList();

    // Get concern role ID using the participant ID.
    ConcernRoleAlternateReadKey alternateKey = new ConcernRoleAlternateReadKey();
    alternateKey.primaryAlternateID = personRef;
    // Looks the person up only under the default concern role status.
    alternateKey.statusCode = CONCERNROLESTATUS.DEFAULTCODE;

    ConcernRoleDtls concernRoleDtls =
      ConcernRoleFactory.newInstance().readByAlternateID(alternateKey);

    // Find the open participant cases using the concern role ID
    ActiveCasesConcernRoleIDAndTypeKey key =
      new ActiveCasesConcernRoleIDAndTypeKey();
    key.concernRoleID = concernRoleDtls.concernRoleID;
    key.caseTypeCode = CASETYPECODE.PARTICIPANTDATACASE;
    // Only open participant data cases of the person are searched.
    key.statusCode = CASESTATUS.OPEN;

    CaseHeaderDtlsList caseList =
      CaseHeaderFactory.newInstance().searchActiveCasesByTypeConcernRoleID(key);

    for (CaseHeaderDtls caseDtls : caseList.dtls) {

      //// As these searches are specific to AES cases, we can pass the case ID and 
      //// find the share items that are related to the case.
      //// Source Participant cases
      SourceCaseID sourceCaseID = new SourceCaseID();
      sourceCaseID.sourceCaseID = caseDtls.caseID;
      // Each case is searched both as a source and as a target, so a share set can contribute one
      // row from each side.
      results.dtls.addAll(searchBySourceCaseID(sourceCaseID).dtls);

      //// Target Participant cases
      TargetCaseID targetCaseID = new TargetCaseID();
      targetCaseID.targetCaseID = caseDtls.caseID;
      results.dtls.addAll(searchByTargetCaseID(targetCaseID).dtls);
    }

    return results;
  }

  /**
   * Search Shared Instances using the source Case ID.
   */
  SharedInstancesDetailsList
    searchBySourceCaseID(SourceCaseID sourceCaseID) throws AppException, InformationalException {

    // Use source ID to find the share sets that are related to that case.
    AESShareItemDtlsList shareItems =
      AESShareItemFactory.newInstance().searchBySourceCaseID(sourceCaseID);

    SharedInstancesDetailsList sharedInstances =
      new SharedInstancesDetailsList();

    // Check if there are multiple share items of the same set.
    // If that's the case, add only one instance to results. The description
    // column must show multiple target cases.
    for (AESShareItemDtls shareItemDtls : shareItems.dtls) {

      // The share set is read for every item, even when the item only merges into an existing row
      // and the set is not used.
      AESShareSetKey shareSetKey = new AESShareSetKey();
      shareSetKey.shareSetID = shareItemDtls.shareSetID;

      AESShareSetDtls shareSet =
        AESShareSetFactory.newInstance().read(shareSetKey);

      // Items of the same share set collapse into one row, and their source and target
      // descriptions are appended to that row.
      if (containsSharedInstance(sharedInstances, shareItemDtls)) {
        sharedInstances = updateListOfCases(sharedInstances, shareItemDtls);
      } else {
        SharedInstancesDetails sharedinstance =
          populateSharedInstances(shareSet, shareItemDtls);

        //// skips share items that have no target cases
        if (!sharedinstance.targetCases.equals("")) {
          sharedInstances.dtls.add(sharedinstance);
        }
      }

    }
    return sharedInstances;
  }

  /**
   * Update lists of cases.
   */
  SharedInstancesDetailsList updateListOfCases(
    SharedInstancesDetailsList results, AESShareItemDtls shareItem)
    throws AppException, InformationalException {

    for (int i = 0; i < results.dtls.size(); i++) {

      // Every row with this share set ID is updated, not only the first one.
      if (results.dtls.item(i).shareSetID == shareItem.shareSetID) {
          results.dtls.item(i).sourceCases =
              updateSourceCases(results.dtls.item(i).sourceCases, shareItem);
          results.dtls.item(i).targetCases =
              updateTargetCases(results.dtls.item(i).targetCases, shareItem);
      }
    }

    return results;
  }

  /**
   * Update comma separated list of target cases.
   */
  String updateTargetCases(String targetCases, AESShareItemDtls shareItemDtls)
    throws AppException, InformationalException {
    String newTargetCases = getTargetCasesFromSource(shareItemDtls);

    // The new text counts as already present if it appears anywhere in the existing string,
    // including inside a longer description.
    if (!targetCases.contains(newTargetCases)) {
      // Keeps the ", " separator that removeDuplicateSourceAndTargetCases later splits on.
      return targetCases+","+" "+newTargetCases;
    }

    return targetCases;
  }

  /**
   * Update comma separated list of source cases.
   */
  String updateSourceCases(String sourceCases, AESShareItemDtls shareItemDtls)
    throws AppException, InformationalException {

    // Each share item has a single source case, so this is one description, unlike the target
    // side.
    String newSourceCases = createCaseDesc(shareItemDtls.sourceCaseID);

    if (!sourceCases.contains(newSourceCases)) {
      return sourceCases+","+" "+newSourceCases;
    }

    return sourceCases;
  }

  /**
   * The purpose of this method is to find whether an object is present or not
   * inorder to find if it should be updated or added to the final results.
   */
  boolean containsSharedInstance(SharedInstancesDetailsList resutls,
    AESShareItemDtls shareItem) {
    // Matches rows by share set ID only. The source and target cases do not take part in the
    // match.
    for (SharedInstancesDetails instance : resutls.dtls) {
      if (instance.shareSetID == shareItem.shareSetID) {
        return true;
      }
    }
    return false;
  }

  /**
   * The relevant Shared Instances details are populated to display
   * on the page.
   */
  SharedInstancesDetails populateSharedInstances(AESShareSetDtls shareSet, AESShareItemDtls shareItem)
    throws AppException, InformationalException {

    SharedInstancesDetails sharedInstance = new SharedInstancesDetails();

    sharedInstance.shareSetID = shareSet.shareSetID;
    // The creation time of the share set is the key that orderByLatestDateTime sorts on.
    sharedInstance.dateTime = shareSet.createdDateTime;
    sharedInstance.sourceCases = createCaseDesc(shareItem.sourceCaseID);
    sharedInstance.targetCases = getTargetCasesFromSource(shareItem);
    sharedInstance.status = shareSet.status;

    return sharedInstance;
  }

  /**
   * get case type description and case reference.
   *
   */
  public String createCaseDesc(final long caseID)
    throws AppException, InformationalException {

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = caseID;
    // Three separate reads of the same case header: the type code, the reference and the full
    // details.
    CaseTypeCode caseTypeCode =
      CaseHeaderFactory.newInstance().readCaseTypeCode(caseKey);

    CaseSearchKey caseSearchKey = new CaseSearchKey();
    caseSearchKey.caseID = caseID;
    CaseReference caseRef = CaseHeaderFactory.newInstance()
      .readCaseReferenceByCaseID(caseSearchKey);

    CaseHeaderKey headerkey = new CaseHeaderKey();
    headerkey.caseID = caseID;
    CaseHeaderDtls caseDtls = CaseHeaderFactory.newInstance().read(headerkey);
    String caseDesc;

    // An integrated case type takes priority over the case type code. Its description is the
    // product category followed by the sharing-party entry for the case type code.
    if (!caseDtls.integratedCaseType.equals("")) {
      caseDesc =
        CodeTable.getOneItemForUserLocale(PRODUCTCATEGORY.TABLENAME,
          caseDtls.integratedCaseType)
        + " "
        + CodeTable.getOneItemForUserLocale(SHARINGPARTYINITIALS.TABLENAME,
          caseTypeCode.caseTypeCode);
    } else if (caseDtls.caseTypeCode.equals(CASETYPECODE.PRODUCTDELIVERY)){
      ProductDeliveryTabKey productDeliveryTabKey = new ProductDeliveryTabKey();
      productDeliveryTabKey.caseID = caseDtls.caseID;

      ProductDeliveryTabDtls productDeliveryTabDtls =
        ProductDeliveryFactory.newInstance()
          .readProductDeliveryTabDetails(productDeliveryTabKey);

      caseDesc = CodeTable.getOneItemForUserLocale(PRODUCTNAME.TABLENAME,
        productDeliveryTabDtls.productName);
    } else if (caseDtls.caseTypeCode.equals(CASETYPECODE.PARTICIPANTDATACASE)) {
      // Participant case
      ConcernRoleKey crKey = new ConcernRoleKey();
      crKey.concernRoleID = caseDtls.concernRoleID;
      ConcernRoleDtls concernRoleDtls =
        ConcernRoleFactory.newInstance().read(crKey);
      // Participant data cases are described by the participant's concern role type, not by the
      // case type.
      caseDesc = CodeTable.getOneItemForUserLocale(CONCERNROLETYPE.TABLENAME,concernRoleDtls.concernRoleType);
    } else {
      caseDesc =
        CodeTable.getOneItemForUserLocale(CASETYPECODE.TABLENAME,
          caseTypeCode.caseTypeCode);
    }

    // For example, description "X" and reference "1234" give "X (1234)".
    return caseDesc + " " + "(" + caseRef.caseReference + ")";
  }

  /**
   * Validate input parameters.
   */
  void validateSearchParameters(SharedInstancesParameters key)
    throws InformationalException, AppException {

    // Neither reference given. Both given is also an error, because the search uses exactly one.
    if (key.caseReference.equals("") && key.personReference.equals("")) {
      final LocalisableString errorMessage =
        new LocalisableString(
          ENTAESSHAREDINSTANCESSEARCH.ERR_ENT_AES_CASE_AND_PERSON_REFERENCE_SEARCH_PARAMETERS_EMPTY);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
        errorMessage, "", InformationalElement.InformationalType.kError,
          "a", 0);
    }

    else if (!key.caseReference.equals("") && !key.personReference.equals("")) {
      final LocalisableString errorMessage =
        new LocalisableString(
          ENTAESSHAREDINSTANCESSEARCH.ERR_ENT_AES_CASE_AND_PERSON_REFERENCE_SEARCH_PARAMETERS_BOTH_ENTERED);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
        errorMessage, "", InformationalElement.InformationalType.kError,
          "a", 0);
    }

    // Only one reference is checked. When both are given, the person reference is the one checked.
    if (!key.personReference.equals("")) {
      checkIfReferenceIsTooShort(key.personReference);
    } else if (!key.caseReference.equals("")) {
      checkIfReferenceIsTooShort(key.caseReference);
    }

    // Stop processing if an error is reported
    TransactionInfo.getInformationalManager().failOperation();
  }

  /**
   * Validate that the search parameter has at least one alphanumeric character.
   */
  void checkIfReferenceIsTooShort(String reference)
    throws InformationalException, AppException {
    SearchCriteriaString searchString = new SearchCriteriaString();
    searchString.string = reference;

    // An empty reference skips the count. Emptiness is reported by validateSearchParameters
    // instead.
    if (searchString.string.length() > 0) {
      // Count the alphanumeric characters of the search string
      CharCount count = ParticipantSearchFactory.newInstance()
        .countAlphaNumChar(searchString);

      // A reference made only of non-alphanumeric characters, such as "--", is rejected.
      if (count.count < 1) {
        final LocalisableString errorMessage =
          new LocalisableString(
            GENERALSEARCH.ERR_SEARCH_FV_REFERENCE_NUMBER_SHORT);

        ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
          errorMessage, "", InformationalElement.InformationalType.kError,
          "a", 0);
      }
    }
  }

  /**
   * Search for shared instances using case reference as the parameter.
   * @param caseReference - unique identifier of a case.
   * @return List of Shared Instances
   * @throws AppException
   * @throws InformationalException
   */
  SharedInstancesDetailsList searchForSharedInstancesByCaseRef(String caseReference)
    throws AppException, InformationalException {

    SharedInstancesDetailsList results = new SharedInstancesDetailsList();

    // Get CaseID from CaseReference
    CaseReference caseRef = new CaseReference();
    caseRef.caseReference = caseReference;

    // Resolves the reference to one case ID, which is then searched both as a source and as a
    // target.
    CaseID caseID = CaseHeaderFactory.newInstance()
      .readCaseIDByCaseReference(caseRef);

    SourceCaseID sourceCaseID = new SourceCaseID();
    sourceCaseID.sourceCaseID = caseID.caseID;

    SharedInstancesDetailsList resultsFromSource =
      searchBySourceCaseID(sourceCaseID);

    TargetCaseID targetCaseID = new TargetCaseID();
    targetCaseID.targetCaseID = caseID.caseID;

    SharedInstancesDetailsList resultsFromTarget =
      searchByTargetCaseID(targetCaseID);

    // Source rows come before target rows, although the final sort reorders them by date.
    results.dtls.addAll(resultsFromSource.dtls);
    results.dtls.addAll(resultsFromTarget.dtls);

    return results;
  }

  /**
   * Search for shared instance using target case
   * @param targetCaseID - target case that is receiving the shared data
   * @return List of shared instances
   * @throws AppException
   * @throws InformationalException
   */
  SharedInstancesDetailsList searchByTargetCaseID(TargetCaseID targetCaseID)
    throws AppException, InformationalException {
    // Each delivery plan found names a share item that sends data to this case.
    AESDeliveryPlanDtlsList deliveryPlans =
      AESDeliveryPlanFactory.newInstance().searchByTargetCaseID(targetCaseID);

    SharedInstancesDetailsList results = new SharedInstancesDetailsList();
    for (AESDeliveryPlanDtls deliveryPlan: deliveryPlans.dtls) {

      AESShareItemKey itemKey = new AESShareItemKey();
      itemKey.shareItemID = deliveryPlan.shareItemID;

      AESShareItemDtls shareItem =
        AESShareItemFactory.newInstance().read(itemKey);

      SourceCaseID sourceCaseID = new SourceCaseID();
      sourceCaseID.sourceCaseID = shareItem.sourceCaseID;

      AESShareSetKey shareSetKey = new AESShareSetKey();
      shareSetKey.shareSetID = shareItem.shareSetID;

      AESShareSetDtls shareSet =
        AESShareSetFactory.newInstance().read(shareSetKey);

      // As in searchBySourceCaseID, items from the same set merge into one row. Here a new row is
      // dropped only when its source description is empty.
      if (containsSharedInstance(results, shareItem)) {
        results = updateListOfCases(results, shareItem);
      } else {

        SharedInstancesDetails sharedinstance =
            populateSharedInstances(shareSet, shareItem);

        //// skips share items that have no source case description
        if (!sharedinstance.sourceCases.equals("")) {
          results.dtls.add(sharedinstance);
        }
      }

    }

    return results;
  }

  /**
   * @return Comma separated target cases to be displayed as description
   */
  String getTargetCasesFromSource(AESShareItemDtls shareItemDtls)
    throws AppException, InformationalException {

    StringBuilder targetCaseBuilder = new StringBuilder();
    // Use shareItemID find the other target cases.
    // Each of the delivery plans contains a value of targetCaseID.
    AESShareItemKey shareItemKey = new AESShareItemKey();
    shareItemKey.shareItemID = shareItemDtls.shareItemID;
    AESDeliveryPlanDtlsList deliveryPlans =
      AESDeliveryPlanFactory.newInstance().searchByShareItemID(shareItemKey);

    // Joins one description per delivery plan with ", ". With no delivery plans, the result is the
    // empty string.
    for (AESDeliveryPlanDtls deliveryPlan : deliveryPlans.dtls) {
        if (targetCaseBuilder.length() == 0) {
          targetCaseBuilder.append(createCaseDesc(deliveryPlan.targetCaseID));
        } else {
          targetCaseBuilder
            .append(
            ", " + createCaseDesc(deliveryPlan.targetCaseID));
        }

    }
    String targetCases = targetCaseBuilder.toString();
    return targetCases;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public AESGraphData getAESGraphData(AESShareSetKey key)
    throws AppException, InformationalException {

    // Fills the @Inject field jsonUtil on this instance before use. Without it, jsonUtil would not
    // be set by this method.
    GuiceWrapper.getInjector().injectMembers(this);
    AESGraphData graphData = new AESGraphData();

    AESGraphDataGenerator graphDataGenerator = new AESGraphDataGenerator();
    
    graphData.jsonData =
      jsonUtil.convertToJson(graphDataGenerator.getAESGraphData(key));
    
    return graphData;
  }



    /**
     * {@inheritDoc}
     */
    @Override
    public SourceTargetDetailsList getAESListViewData(
      AESShareSetKey key) throws AppException, InformationalException {

      SourceTargetDetailsList listViewData = new SourceTargetDetailsList();
      AESGraphDataGenerator graphDataGenerator = new AESGraphDataGenerator();

      // Each edge becomes one row. Its from and to values are used as the source and target case
      // IDs.
      List<AESGraphEdge> edges = graphDataGenerator.getAESGraphData(key).getEdges();

      for (AESGraphEdge edge : edges) {
        SourceTargetDetails details = new SourceTargetDetails();

        details.sourceCaseID = edge.getFrom();
        details.targetCaseID = edge.getTo();

        // The share set ID is copied onto each row so that getAESTooltipData can rebuild the graph
        // from a single row.
        details.shareSetID = key.shareSetID;

        details.sourceCaseDesc = createCaseDesc(edge.getFrom());
        details.targetCaseDesc = createCaseDesc(edge.getTo());

        listViewData.details.add(details);
      }

      return listViewData;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TooltipEvidenceList getAESTooltipData(
      SourceTargetDetails details) throws AppException, InformationalException {

      AESShareSetKey key = new AESShareSetKey();
      key.shareSetID = details.shareSetID;

      // Rebuilds the whole graph of the share set to find the edges for one source and target
      // pair.
      AESGraphDataGenerator graphDataGenerator = new AESGraphDataGenerator();
      List<AESGraphEdge> edges = graphDataGenerator.getAESGraphData(key).getEdges();

      TooltipEvidenceList tooltip = new TooltipEvidenceList();

      for (AESGraphEdge edge: edges) {
        // Every edge with this source and target contributes its evidences. With no matching edge,
        // the list is empty.
        if (edge.getFrom().equals(details.sourceCaseID) &&
          edge.getTo().equals(details.targetCaseID)) {

          List<AESGraphEvidence> graphEvList = edge.getEvidences();

          for (AESGraphEvidence graphEv: graphEvList) {

            TooltipEvidence data = new TooltipEvidence();

            data.action = graphEv.getAction();
            data.description = graphEv.getDescription();
            data.status = graphEv.getStatus();

            tooltip.dtls.add(data);
          }
        }
      }

      return tooltip;
    }

    /**
     * Order the results by latest day and time of the share instance. The latest share instance must appear first in the list.
     *
     */
  void
    orderByLatestDateTime(final SharedInstancesDetailsList results) {

    Collections.sort(results.dtls, new Comparator<SharedInstancesDetails>() {

      @Override
      public int compare(SharedInstancesDetails o1, SharedInstancesDetails o2) {
        // The arguments are reversed, so later dateTime values sort first.
        return o2.dateTime.compareTo(o1.dateTime);
      }
    });
  }
}
