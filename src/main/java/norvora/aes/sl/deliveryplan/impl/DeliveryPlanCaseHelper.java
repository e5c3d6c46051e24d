package norvora.aes.sl.deliveryplan.impl;

import norvora.aes.codetable.RELATIONSHIPEVIDENCETYPES;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtlsList;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.CASESTATUS;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDStatusKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.struct.CaseByRoleIDTypeCodesStartDateStatusKey;
import norvora.core.struct.CaseHeaderParticipantDetails;
import norvora.core.struct.CaseHeaderParticipantDetailsList;
import norvora.util.exception.AppException;
import norvora.util.exception.AppRuntimeException;
import norvora.util.exception.DatabaseException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.CodeTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * Helper class to provide functionality around the problem of finding the
 * specific cases where a specific share item can be delivered. This in fact
 * will find cases based on multiple criteria and should be used
 * in conjunction with {@link DeliveryPlanGenerator}.
 */
class DeliveryPlanCaseHelper {

  /**
   * One descriptor entity object is created per helper and reused by every call to
   * findCaseEligibleEvidences.
   */
  private final EvidenceDescriptor evidenceDescriptorObj = EvidenceDescriptorFactory.newInstance();

  /**
   * Single Data Processing:
   * Main method to return list of cases for processing based on the following 4 criteria
   * 1) Find cases where the NextConcern role of the share item matches the primary or member case role in the case.
   * 2) Ensure the case status is not closed or cancelled.
   * 3) Ensure that the new connection doesn't include the source case.
   * TODO: 4) Exclude cases where the Case ID and ConcernRole ID already exist in that case... meaning this is
   * a change to existing ConcernRole participant data.
   *
   * @param item
   * The AESShareItemDtls containing the details for the date being processed.
   * @return
   * A list of {@link EligibleCase}'s for processing
   * @throws AppException
   * @throws InformationalException
   */
  List<EligibleCase> getCasesForProcessing(AESShareItemDtls item)
      throws AppException, InformationalException {

    CaseHeaderParticipantDetailsList cases = getCasesForConcernRoleID(item.concernRoleID);
    List<EligibleCase> eligibleCases = findEligibleCases(item.sourceCaseID, cases);
    // Besides ordering by case reference, this drops cases whose reference repeats.
    sortByCaseRef(eligibleCases);
    return eligibleCases;

  }

  /**
   * Bulk Data Processing:
   * Main method to return list of cases for processing for each share item based on the following 4 criteria
   * 1) Find cases where the NextConcern role of the share items matches the primary or member case role in the case.
   * 2) Ensure the case status is not closed or cancelled.
   * 3) Ensure that the new connection doesn't include the source case.
   * TODO: 4) Exclude cases where the Case ID and ConcernRole ID already exist in that case... meaning this is
   * a change to existing ConcernRole participant data.
   * 5) Find cases where all the relationship evidence's members of a source case exist in the target case
   *
   * @param items The AESShareItemDtlsList containing the list of
   *        {@link AESShareItemDtls}
   * @return Map<Long, List<EligibleCase>> - contains a map grouped by ShareItem ID
   *         with a list of eligible cases for processing.
   * @throws AppException
   * @throws InformationalException
   */
  Map<Long, List<EligibleCase>> getCasesForProcessing(AESShareItemDtlsList items)
      throws AppException, InformationalException {

    Map<Long, List<EligibleCase>> casesForProcessing = new HashMap<>();
    Map<Long, List<EligibleCase>> tempCasesGroupedByItem = new HashMap<>();

    // Sorting by objectID, then recordOrder, makes the groups below come out in ascending object
    // order with each object's items in record order. Example: (object 2, order 1), (object 1,
    // order 2), (object 1, order 1) become 1 → [order 1, order 2] and 2 → [order 1]. The caller's
    // list is reordered in place.
    Collections.sort(items.dtls, new Comparator<AESShareItemDtls>() {

      public int compare(AESShareItemDtls item1, AESShareItemDtls item2) {

        return new CompareToBuilder().append(item1.objectID, item2.objectID)
            .append(item1.recordOrder, item2.recordOrder).toComparison();
      }

    });

    // Insertion order is kept, so groups are processed in sorted objectID order.
    LinkedHashMap<Integer, List<AESShareItemDtls>> itemsGroupedByObjectMap =
        new LinkedHashMap<Integer, List<AESShareItemDtls>>();

    for (AESShareItemDtls dtls : items.dtls) {
      List<AESShareItemDtls> itemList = itemsGroupedByObjectMap.get(dtls.objectID);
      if (itemList == null) {
        itemList = new ArrayList<>();
        itemList.add(dtls);
        itemsGroupedByObjectMap.put(dtls.objectID, itemList);
      } else {
        itemList.add(dtls);
        itemsGroupedByObjectMap.put(dtls.objectID, itemList);
      }
    }

    Set<Integer> keys = itemsGroupedByObjectMap.keySet();

    for (Integer key : keys) {
      List<AESShareItemDtls> objectItems = itemsGroupedByObjectMap.get(key);

      // 5) Find cases where all the relationship evidence members of a source case exist in the target case
      tempCasesGroupedByItem = getCasesAllMembersExistOn(objectItems);
      // An empty result means no target case holds every related participant, so this group falls
      // back to the looser rule below.
      Set<Long> fullItemIDs = new HashSet<>();
      fullItemIDs.addAll(tempCasesGroupedByItem.keySet());

      // fullItemIDs.isEmpty() is true means none of the Child/ Employee/ PersonAppl are propagated for the person for a case.
      if (fullItemIDs.isEmpty()) {
        // After the fallback every item of the group has an entry, though the list may be empty.
        tempCasesGroupedByItem = getAllMembersCases(objectItems);
      }
      casesForProcessing.putAll(tempCasesGroupedByItem);
    }

    Set<Long> mapKeys = casesForProcessing.keySet();

    for (Long mapKey : mapKeys) {

      // Sorting also drops cases with a repeated case reference, which clears the duplicates the
      // union and PDC steps can add. Items that share one list instance get it sorted more than
      // once, with the same result.
      sortByCaseRef(casesForProcessing.get(mapKey));
    }
    return casesForProcessing;

  }

  /**
   * Queries cases based on the concern role id
   *
   * @param concernRoleID
   * The concern roleID to check.
   * @return
   * a {@link CaseHeaderParticipantDetailsList} of all the cases that the concernrole is a primary or member in. The
   * list does not consider the status of the cases so all cases are returned regardless.
   * @throws AppException
   * @throws InformationalException
   */
  CaseHeaderParticipantDetailsList getCasesForConcernRoleID(long concernRoleID)
      throws AppException, InformationalException {

    // Only PRIMARY or MEMBER roles with NORMAL record status match. Case status is not filtered
    // here; findEligibleCases removes closed, cancelled and source cases.
    CaseByRoleIDTypeCodesStartDateStatusKey key =
        new CaseByRoleIDTypeCodesStartDateStatusKey();
    key.participantRoleID = concernRoleID;
    key.typeCode1 = CASEPARTICIPANTROLETYPE.PRIMARY;
    key.typeCode2 = CASEPARTICIPANTROLETYPE.MEMBER;
    key.recordStatus = RECORDSTATUS.NORMAL;
    return CaseHeaderFactory.newInstance(). searchByActiveParticipantRoleAndTypeCodesStartDate(key);
  }

  /**
   * Checks all active members of the source case and provides the list of
   * eligible cases that any of these members is a participant on.
   *
   * @param items - list of source share items to inspect
   * @return Map<Long, List<EligibleCase>> - containing list of target cases grouped by item ID that any of the
   *         concern roles exist in.
   * @throws AppException
   * @throws InformationalException
   */
  Map<Long, List<EligibleCase>> getAllMembersCases(List<AESShareItemDtls> items)
      throws AppException, InformationalException {

    Map<Long, List<EligibleCase>> allMembersCasesMap =
        new HashMap<Long, List<EligibleCase>>();
    List<EligibleCase> allMembersCases = new ArrayList<EligibleCase>();
    for (AESShareItemDtls dtls : items) {
      // find active members of the source case
      CaseParticipantRoleDtlsList cprs = getActiveMembers(dtls.sourceCaseID);

      for (CaseParticipantRoleDtls cpr : cprs.dtls) {
        // now find the cases related to the active member
        CaseHeaderParticipantDetailsList cases = getCasesForConcernRoleID(cpr);
        List<EligibleCase> eligibleCases = findEligibleCases(dtls.sourceCaseID, cases);
        // Both branches append, so the result is the union of eligible cases over every active
        // member of every item's source case, duplicates included.
        if ((allMembersCases.isEmpty())) {
          // when allMembersCases is empty, wanted all of the cases
          // regardless of whether source and target cases are related or not
          allMembersCases.addAll(eligibleCases);
        } else {
          if (!eligibleCases.isEmpty()) {
            // otherwise wanted all the cases regardless of whether source case is related to target cases
            allMembersCases.addAll(eligibleCases);
          }

        }
      }
    }

    // Every item in the group maps to the same list instance, so a change made through one key
    // shows under all of them.
    for (AESShareItemDtls dtls : items) {
      allMembersCasesMap.put(dtls.shareItemID, allMembersCases);
    }
    return allMembersCasesMap;
  }

  /**
   * Checks all participants on the related relationship evidence to find out the
   * best case to deliver the evidence to. We run through all individuals on the evidence
   * and find all the cases they are both on, and then we filter it down to the cases where
   * all individuals are on, which should give us our desired result.
   *
   * @param items - list of source share items to inspect
   * @return Map<Long, List<EligibleCase>> - containing list of target cases grouped by item ID that all concern roles exist in.
   * @throws AppException
   * @throws InformationalException
   */
  Map<Long, List<EligibleCase>> getCasesAllMembersExistOn(List<AESShareItemDtls> items)
      throws AppException, InformationalException {

    Map<Long, List<EligibleCase>> casesAllMembersExistOnGroupedByItem =
        new HashMap<Long, List<EligibleCase>>();
    EIEvidenceKey evKey = new EIEvidenceKey();
    BORUtil util = new BORUtil();
    // The first member participant's cases seed this running list. After that, each further
    // participant's cases narrow it through retainAll, which compares
    // EligibleCase by case ID only.
    List<EligibleCase> casesAllMembersExistOn = new ArrayList<EligibleCase>();
    List<EligibleCase> pdcCases = new ArrayList<EligibleCase>();
    boolean seeded = false;

    for (AESShareItemDtls dtls : items) {
      // The key object is shared across items. Both fields are overwritten before each read.
      evKey.evidenceID = dtls.evidenceID;
      evKey.evidenceType = dtls.evidenceType;
      CaseParticipantRoleDtlsList cprs = util.readCaseParticipantsRelatedToEvidence(evKey);
      for (CaseParticipantRoleDtls cpr : cprs.dtls) {

        //Ensure the current participant is either primary or member on the current case.
        if (isCaseParticipantAMember(cpr)) {
          // Participants with other role types are skipped and do not narrow the list.
          CaseHeaderParticipantDetailsList cases = getCasesForConcernRoleID(cpr);
          List<EligibleCase> eligibleCases =
              findEligibleCases(dtls.sourceCaseID, cases);
          
          //Find Participant Data cases. Participant data cases will not include all source members.
          //However, if property is known for them, they should still be considered as an eligible case in order to benefit from change from any source case.
          //This logic is only required here because they will only be included if all members are also members.
          pdcCases.addAll(getPDCCasesForRelationshipEvidenceType(dtls, eligibleCases));
          
          //From this point onwards, you only want cases that include all participants of the relationship evidence.
          //I.e. there should be no situations in a participant data case where you can have a case where not all
          //participants are on the case, but in the context of change data and deliver, all members are required on the cases to deliver.
          if (!seeded) {

            //First time iterating through participants on the relationship evidence.
            seeded = true;
            casesAllMembersExistOn.addAll(eligibleCases);
          } else {
           
            //now limit the list down to the cases in casesAllMembersExistIn also included in our eligible cases.
            casesAllMembersExistOn.retainAll(eligibleCases);
          }
        }
      }

    }
    
    //Add the filtered list of PDCs back into the eligible cases for processing.
    if(!pdcCases.isEmpty()) {
      // PDCs are appended after the narrowing, so they remain even when not every participant is
      // on them. They can repeat cases already in the list until sortByCaseRef removes repeated
      // references.
      casesAllMembersExistOn.addAll(pdcCases);
    }
    
    // An empty result leaves the map empty, which the bulk caller uses as the signal to fall back
    // to getAllMembersCases.
    if (!casesAllMembersExistOn.isEmpty()) {
      for (AESShareItemDtls dtls : items) {
        casesAllMembersExistOnGroupedByItem.put(dtls.shareItemID, casesAllMembersExistOn);
      }
    }

    return casesAllMembersExistOnGroupedByItem;
  }

  /**
   * Looks for PDCs specifically based on the relationship evidence type and includes them where all participants
   * are not included. We must include the PDC anywhere it can be relevant. If the property is known for it, it should be included.
   * 
   * @param dtls The share item details
   * @param eligibleCases The list of cases to search for PDCs.
   * 
   * @returns A list of Participant Data Cases the relationship details may be delivered to.
   * 
   * @throws DatabaseException
   * @throws AppRuntimeException
   * @throws AppException
   * @throws InformationalException
   */
  private List<EligibleCase> getPDCCasesForRelationshipEvidenceType( AESShareItemDtls dtls, List<EligibleCase> eligibleCases) throws DatabaseException, AppRuntimeException, AppException, InformationalException {
    List<EligibleCase> pdcCases = new ArrayList<EligibleCase>();
    // A case qualifies only when it is a participant data case and the item's evidence type is one
    // of the codes in the relationship evidence types table for the program locale. The code table
    // is read once per case.
    for (EligibleCase eligibleCase: eligibleCases) {
      //If the Eligible case is a Participant Data case and it is for the type of the current item, include it, otherwise exclude it.
    if(eligibleCase.getCaseTypeCode().equals(CASETYPECODE.PARTICIPANTDATACASE) && Arrays.asList(CodeTable.getAllCodes(RELATIONSHIPEVIDENCETYPES.TABLENAME, TransactionInfo.getProgramLocale())).contains(dtls.evidenceType)) {
        pdcCases.add(eligibleCase);
      }
    }
    return pdcCases;
  }

  /**
   * Determines if the case participant is either the primary or member on the
   * case.
   *
   * @param cpr
   * The {@link CaseParticipantRoleDtls} to check.
   * @return
   * true if the case participant is a primary or member.
   * false if the case participant is not the primary or a member of the case.
   */
  boolean isCaseParticipantAMember(CaseParticipantRoleDtls cpr) {

    //Ensure the current participant is either primary or member on the current case.
    if (CASEPARTICIPANTROLETYPE.MEMBER.equals(cpr.typeCode) || CASEPARTICIPANTROLETYPE.PRIMARY
        .equals(cpr.typeCode)) {
      return true;
    }
    return false;
  }

  /**
   * Queries cases for a concern role in a case participant role details.
   *
   * @param cpr
   * The case participant role to search by.
   * @return
   * A list of {@link CaseHeaderParticipantDetailsList} of all the cases the concern role is a primary or member on. The
   * list does not consider the status of the cases so all cases are returned regardless.
   * @throws AppException
   * @throws InformationalException
   */
  CaseHeaderParticipantDetailsList getCasesForConcernRoleID(CaseParticipantRoleDtls cpr)
      throws AppException, InformationalException {

    CaseByRoleIDTypeCodesStartDateStatusKey rmKey =
        new CaseByRoleIDTypeCodesStartDateStatusKey();
    rmKey.participantRoleID = cpr.participantRoleID;
    rmKey.typeCode1 = CASEPARTICIPANTROLETYPE.PRIMARY;
    rmKey.typeCode2 = CASEPARTICIPANTROLETYPE.MEMBER;
    rmKey.recordStatus = RECORDSTATUS.NORMAL;

    return CaseHeaderFactory.newInstance()
        .searchByActiveParticipantRoleAndTypeCodesStartDate(rmKey);

  }

  /**
   * Finds active members on a case using a caseID.
   *
   * @param caseID
   * The case id to find participants on.
   * @return
   * An {@link CaseParticipantRoleDtlsList} of all the active primary or member participants on the case.
   * If no active participant on the case can be found the caseParticipantRoleDtlsList will be empty.
   * @throws InformationalException
   * @throws AppException
   */
  CaseParticipantRoleDtlsList getActiveMembers(long caseID)
      throws AppException, InformationalException {

    CaseParticipantRoleDtlsList members = new CaseParticipantRoleDtlsList();

    CaseParticipantRole_eoCaseIDStatusKey cprKey = new CaseParticipantRole_eoCaseIDStatusKey();
    cprKey.caseID = caseID;
    cprKey.recordStatus = RECORDSTATUS.NORMAL;

    CaseParticipantRoleDtlsList list =
        CaseParticipantRoleFactory.newInstance().searchByCaseIDStatus(cprKey);
    for (CaseParticipantRoleDtls dtls : list.dtls) {
      // The query matches only on case and record status, so role types are filtered here.
      if (dtls.typeCode.equals(CASEPARTICIPANTROLETYPE.PRIMARY) ||
          dtls.typeCode.equals(CASEPARTICIPANTROLETYPE.MEMBER)) {

        members.dtls.addRef(dtls);
      }
    }

    return members;

  }

  /**
   * Checks the case nominated to be used as source in the config is not used as a
   * target in the delivery plan.
   *
   * @param sourceCaseID
   * The sourceCaseID configuration to validate.
   * @param cases
   * A list of cases to be validated.
   * @return
   * A list of cases that have been validated.
   */
  List<EligibleCase> findEligibleCases(long sourceCaseID,
    CaseHeaderParticipantDetailsList cases) {

    List<EligibleCase> eligibleCases = new ArrayList<>();
    for (CaseHeaderParticipantDetails caseDtls : cases.dtls) {
      if (isEligibleCase(sourceCaseID, caseDtls)) {
        eligibleCases.add(new EligibleCase(caseDtls));
      }
    }

    return eligibleCases;
  }

  /**
   * Validate the case has an allowed state and is not the source case in the
   * shareItem.
   *
   * @param sourceCaseID
   * The config being validated's sourceCaseID.
   * @param caseDtls
   * The target case being validated.
   * @return
   * true if the case should be used in the delivery plan.
   * false if the case is not eligible to be used in the delivery plan.
   */
  boolean isEligibleCase(long sourceCaseID,
    CaseHeaderParticipantDetails caseDtls) {
    return isCaseStatusValid(caseDtls.statusCode)
      && !isSourceCase(caseDtls.caseID, sourceCaseID);
  }

  /**
   * Check that a case's status is allowed or not allowed.
   *
   * @param caseStatus
   * The case status to be validated.
   * @return
   * true - the status is allowed for the process.
   * false - the status is not allowed for the process.
   */
  boolean isCaseStatusValid(String caseStatus) {
    // The comparison ignores case, and every status other than cancelled or closed passes.
    return !caseStatus.equalsIgnoreCase(CASESTATUS.CANCELED)
      && !caseStatus.equalsIgnoreCase(CASESTATUS.CLOSED);
  }

  /**
   * Determine if the case is the source case used by the configuration
   *
   * @param targetCaseID
   * The potential case to be validated.
   * @param sourceCaseID
   * The sourceCaseID of the configuration being validated.
   * @return
   * true - the cases are the same.
   * false - the case ID's are different.
   */
  boolean isSourceCase(long targetCaseID, long sourceCaseID) {
    return targetCaseID == sourceCaseID;
  }

  /**
   * Sorts a list of cases by caseRef.
   *
   * @param cases
   * The cases to be sorted. The list elements can be rearranged.
   * Cases with a duplicate case reference are removed.
   */
  void sortByCaseRef(List<EligibleCase> cases) {
    Collections.sort(cases, new Comparator<EligibleCase>() {

      public int compare(EligibleCase c1, EligibleCase c2) {
        return c1.getCaseReference().compareTo(c2.getCaseReference());
      }
    });
    
    List<EligibleCase> result = new ArrayList<>();
    Set<String> caseRefs = new HashSet<>();
    for (EligibleCase item : cases) {
      // HashSet.add returns false for a reference already seen, so after the sort only the first
      // case with each reference is kept. Example: references B, A, B become A, B.
      if (caseRefs.add(item.getCaseReference())) {
        result.add(item);
      }
    }
    
    //Here we are clearing the cases and add the unique result.
    cases.clear();
    // The caller's list is refilled in place, so anyone holding that list sees the result.
    cases.addAll(result);
  }
  
  /**
   * Find evidences associated with target case dtls and concern role id
   *
   * @param eligibleCases
   * A list of case eligible for the delivery
   * @param concernRoleId the concern role ID the evidences must relate to
   * @returns A list of key's for the EvidenceDescriptor including the concern role give
   * @throws AppException
   * @throws InformationalException
   */
  
  public EvidenceDescriptorKeyList findCaseEligibleEvidences (List<EligibleCase> eligibleCases, long concernRoleId) throws AppException, InformationalException {
    
    BORUtil util = new BORUtil();
    EvidenceDescriptorKeyList evidenceDescriptorKeyList = new EvidenceDescriptorKeyList();
    
    for (EligibleCase eligibleCase : eligibleCases) {
      CaseIDKey caseIDKey = new CaseIDKey();
      caseIDKey.caseID = eligibleCase.getCaseID();
      EvidenceDescriptorDtlsList activeList = new EvidenceDescriptorDtlsList();
      EvidenceDescriptorDtlsList finalList = new EvidenceDescriptorDtlsList();
      EvidenceDescriptorDtlsList descriptors = evidenceDescriptorObj.searchByCaseID(caseIDKey);
      
      // A descriptor is considered only with ACTIVE status and no pending removal flag.
      for (EvidenceDescriptorDtls dtls : descriptors.dtls) {
        
        //Keep only active evidence that is not pending removal
        if (dtls.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)
            && (!dtls.pendingRemovalInd)) {
          
          activeList.dtls.addRef(dtls);
        }
      }
      
      for (EvidenceDescriptorDtls activeDtls : activeList.dtls) {
        
        //Filter the evidences linked directly to the concern role
        if (activeDtls.participantID == concernRoleId) {
          
          finalList.dtls.addRef(activeDtls);
        } else {
          
            //If evidence is not related directly to concern role, filter the evidences which relates to the concern role
            EIEvidenceKey evidenceKey = new EIEvidenceKey();
            // Related evidence is looked up through relatedID, not the descriptor ID, to find its
            // case participants.
            evidenceKey.evidenceID = activeDtls.relatedID;
            evidenceKey.evidenceType = activeDtls.evidenceType;
            CaseParticipantRoleDtlsList cprs =
                util.readCaseParticipantsRelatedToEvidence(evidenceKey);
            for(CaseParticipantRoleDtls cpr : cprs.dtls) {
              
              if(cpr.participantRoleID == concernRoleId) {
                
                finalList.dtls.addRef(activeDtls);
                // Stopping at the first match adds each descriptor at most once, even when the
                // concern role holds several participant roles.
                break;
              }
            }
            
        }  
      }
      
      for (EvidenceDescriptorDtls dtls : finalList.dtls) {
        
        EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
        evidenceDescriptorKey.evidenceDescriptorID = dtls.evidenceDescriptorID;
        // Keys from all cases go into one list, in case order and then descriptor order.
        evidenceDescriptorKeyList.dtls.add(evidenceDescriptorKey);
      }
      
    }
    return evidenceDescriptorKeyList;
  }

}
