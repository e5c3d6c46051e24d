package norvora.aes.sl.observe.impl;

import norvora.aes.codetable.SEPARATEUNITSOFDATA;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.LOCALE;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.ChildTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.entity.struct.ParentTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.struct.ChildList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.ParentList;
import norvora.util.dataaccess.DynamicDataAccess;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.CodeTable;
import norvora.util.type.struct.Struct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Repository for the evidence broker descendant references (down the tree) and
 * ancestor references (up the tree)
 * associated with a set of activated evidence discriptors. 
 */
@SuppressWarnings("rawtypes")
public class BusinessObjectMap {
  private static final String kMedicalExpenseEvType = "ET10070";
  private static final String kEnrollmentEvType = "DET0026051";
  private static final String kEnrolledMember = "DET0026052";
  private static final String kEnrolledPlan = "DET0026057";
  private static final String kAlienEvType = "ET10052";
  private static final String kAlienSponsorEvType = "ET10053";
  private static final String kAbsentParentEvType = "ET10050";
  private static final String kAbsentParentCSEvType = "ET10051";
  private static final String kChildSupportEnforcementEvType = "ET10061";
  private static final String kAbsenteeismEvType = "ET10124";
  private static final String kUnearnedIncomeEvType = "ET10100";
  private static final String kUnearnedRentIncomeExpEvType = "ET10136";
  private static final String kStudentEvType = "ET10078";
  private static final String kStudentExpenseEvType = "ET10079";
  private static final String kLiquidResourcesEvType = "ET10068";
  private static final String kPropertyEvType = "ET10075";
  private static final String kIncomeEvType = "DET0026030";
  private static final String kEmployerSponsoredCoverageEvType = "DET0026053";
  private static final String kCoveredMemberEvType = "DET0026054";
  private static final String kTaxFilerEvType = "DET0026002";
  private static final String kTaxRelationshipFilerEvType = "DET0026006";
  private static final String kResourceIncomeEvType = "ET10128";
  private static final String kOwnershipEvType = "ET10073";
  private static final String kTransferToIndividualEvType = "ET10161";
  private static final String kTransferToTrustEvType = "ET10160";
  private static final String kTransferReversalEvType = "ET10162";

  private static final String kAlien = "Alien";
  private static final String kUnearnedIncome = "UnearnedIncome";
  private static final String kAbsentParent = "AbsentParent";
  private static final String kIncome = "Income";
  private static final String kProperty = "Property";
  private static final String kLiquidResource = "LiquidResource";
  private static final String kEnrollment = "Enrollment";
  private static final String kBeneficiaryEvType = "ET10134";

  private static final int kStringBufferSize = 200;
	private Integer initialObjectID = 1;
  private final Map<String, List<String>> bizObjectMap = new HashMap<>();
  private final Map<String, List<String>> objectInstances = new HashMap<>();
  private Set<Long> globalDescriptorKeySet;
  private final Set<String> globallyEligibleEvidenceDescriptorStatusSet =
    new HashSet<>();

  private final Set<String> eligibleEvidenceDescriptorStatusIfIncludedInOriginalListSet =
    new HashSet<>();

  private final EvidenceDescriptorKeyList evidenceDescriptorList;
  /**
   * This defaults to false, so separate unit objects are built unless true is passed in.
   */
  private boolean filterOutSeparateUnitsOfData;
  private final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap =
    new LinkedHashMap<>();

  /**
   * Constructor
   * 
   * @throws InformationalException
   * @throws AppException
   */
  public BusinessObjectMap()
    throws AppException, InformationalException {
    evidenceDescriptorList = new EvidenceDescriptorKeyList();
  }

  /**
   * Constructor - parameters
   * 
   * @param keys
   * @param filter
   * @throws InformationalException
   * @throws AppException
   */
  public BusinessObjectMap(final EvidenceDescriptorKeyList keys,
    final boolean filter) throws AppException, InformationalException {
    // this() must run first so that the list exists for assign.
    this();
    evidenceDescriptorList.assign((Struct) keys);
    this.filterOutSeparateUnitsOfData = filter;
  }

  /**
   * Method to add a descriptor status, used to filter out all but the
   * descriptors adhering to the passed status code, processing all descriptors
   * of this status for all participants
   * 
   * @param evidenceDescriptorStatus
   */
  public void addGloballyEligibleDescriptorStatus(
    final String evidenceDescriptorStatus) {

    // Both status sets start empty. Until a status is added, isEligibleForSharing rejects every
    // descriptor.
    globallyEligibleEvidenceDescriptorStatusSet.add(evidenceDescriptorStatus);
  }

  /**
   * Method to add a descriptor status, used to filter out all but the
   * descriptors adhering to the passed status code, that meet the additional
   * criteria that the descriptor needs to have been in the original set of
   * specified descriptors.
   * 
   * @param evidenceDescriptorStatus
   */
  public void addEligibleIfIncludedInOriginalListDescriptorStatus(
    final String evidenceDescriptorStatus) {

    eligibleEvidenceDescriptorStatusIfIncludedInOriginalListSet.add(evidenceDescriptorStatus);
  }

  public void setInitialObjectID(int initialObjectID) {
    this.initialObjectID = initialObjectID;
  }

  /**
   * Composite Comparator
   */
  public class CompositeComparator<E> implements Comparator<E> {

    private Comparator<E> major, minor;

    public CompositeComparator(Comparator<E> major, Comparator<E> minor) {
      this.major = major;
      this.minor = minor;
    }

    public CompositeComparator() {
    }

    /**
     * major and minor must both be set before compare, because the no-argument constructor leaves
     * them null. minor is consulted only on a tie.
     */
    public int compare(E o1, E o2) {
      int result = major.compare(o1, o2);
      if (result != 0)
        return result;
      return minor.compare(o1, o2);
    }

    public void setMajor(Comparator<E> major) {
      this.major = major;
    }

    public void setMinor(Comparator<E> minor) {
      this.minor = minor;
    }

  }

  /**
   *  Comparator for Succession ID
   */
  public class SuccessionIDComparator
    implements Comparator<EvidenceDescriptorDtls> {

    public int compare(EvidenceDescriptorDtls o1,
      EvidenceDescriptorDtls o2) {

      // Orders by succession ID, ascending.
      return Long.valueOf(o1.successionID)
        .compareTo(Long.valueOf(o2.successionID));
    }

  }

  /**
   *  Comparator for Effective Date
   */
  public class EffectiveDateComparator
    implements Comparator<EvidenceDescriptorDtls> {

    public int compare(EvidenceDescriptorDtls o1,
      EvidenceDescriptorDtls o2) {

      return o1.effectiveFrom.compareTo(o2.effectiveFrom);
    }

  }

  /**
   * Populates the global set of all descriptor keys
   * 
   * @param descs
   */
  void assignKeysToGlobalSet(final EvidenceDescriptorDtlsList descs) {
    globalDescriptorKeySet = new HashSet<>();

    for (EvidenceDescriptorDtls evDesc : descs.dtls) {

      globalDescriptorKeySet.add(evDesc.evidenceDescriptorID);
    }
  }

  /**
   * Method to map the descendants and the ancestors associated with each
   * evidence discriptor in the passed list 
   * 
   * @param keys
   * @throws AppException
   * @throws InformationalException
   */
  public void mapBusinessObjectFamily(
    EvidenceDescriptorKeyList keys)
    throws AppException, InformationalException {

    EvidenceDescriptorDtlsList dtlsList =
      new EvidenceDescriptorDtlsList();

    for (EvidenceDescriptorKey key : keys.dtls) {
      dtlsList.dtls.add(EvidenceDescriptorFactory.newInstance().read(key));
    }
    /**
     *  filter reciprocal evidence
     */
    ReciprocalEvidenceManager manager = new ReciprocalEvidenceManager();
    final EvidenceDescriptorDtlsList filteredDescs = manager.filter(dtlsList);

    // This must run before any relation lookup, because getChildRelationshipKeyList and
    // isEligibleForSharing read globalDescriptorKeySet, which is unset until here on the first
    // call. It holds the IDs left after the reciprocal filter, so later "included in the original
    // list" checks use the filtered list, not the raw keys.
    assignKeysToGlobalSet(filteredDescs);

    setUpObjectInstances();
    setUpBizObjectInstanceTypes();

    Integer mapIdentifier = initialObjectID + familyMap.size();

    for (EvidenceDescriptorDtls dtls : filteredDescs.dtls) {

      final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> ancestors =
        new LinkedHashMap<>();

      /**
       * Retrieve all of the ancestors associated with a descendant
       */
      retrieveAncestors(dtls, ancestors);

      /**
       * Filter out all ancestors except the top level ones
       */
      final Map<String, List<EvidenceDescriptorDtls>> topLevelAncestors =
        getTopLevelAncestors(dtls, ancestors);

      // findRelations widens each top-level type to every eligible descriptor of the same
      // successions. findMissingTopLevelAncestors then adds top-level ancestors reached through
      // those descriptors' children. The second findRelations widens those additions by succession
      // too.
      final Map<String, List<EvidenceDescriptorDtls>> relations =
        findMissingTopLevelAncestors(findRelations(topLevelAncestors));

      /**
       * Merge the top-level parent Evidence Descriptors and their relations
       * based
       * on the business object's instance tree structure
       */
      final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> mergedListsOfObjects =
        processTopLevelAncestors(findRelations(relations));

      /**
       * Store each business object returned into the family map if it is not
       * already present
       */
      for (final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj : mergedListsOfObjects) {
        // Only absent parent objects are filtered here; they must contain at least one descriptor
        // from the filtered starting list. Every other object passes.
        if (bizObjContainsActivatedDescriptor(bizObj, filteredDescs)) {
          if (!bizObj.isEmpty()
          // Does not allow duplicate business objects.
            && !mapExistsAlready(familyMap, bizObj)) {
            // mapIdentifier advances only when an object is stored, so the stored keys run
            // consecutively from initialObjectID, after any objects already in the map, until
            // removeOverlaps renumbers them.
            familyMap.put(mapIdentifier++, bizObj);
          }
        }
      }
    }

    /**
     * build business objects for separate units of data
     */
    if (!filterOutSeparateUnitsOfData) {
      final Set<Integer> familyMapKeys = this.familyMap.keySet();
      final String[] parentTypes = CodeTable.getAllCodes(
        SEPARATEUNITSOFDATA.TABLENAME, LOCALE.getDefaultCode());
      List<String> separateUnitsOfDataTypes = Arrays.asList(parentTypes);
      // This regroups, across all family objects, every descriptor whose type is a code in
      // SEPARATEUNITSOFDATA into one object per succession ID. The descriptors also stay in the
      // objects they came from. Keying by descriptor ID collapses a descriptor met in several
      // objects. For example, descriptors 11 and 12 of succession 4, each found in two objects,
      // give one new object {11, 12}.
      final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> separateUnitOfDataBySuccessionObj =
        new LinkedHashMap<>();

      for (Integer familyMapKey : familyMapKeys) {
        LinkedHashMap<Long, EvidenceDescriptorDtls> values =
          familyMap.get(familyMapKey);
        for (EvidenceDescriptorDtls dtls : values.values()) {
          if (separateUnitsOfDataTypes.contains(dtls.evidenceType)) {
            Set<Long> successionIDs = separateUnitOfDataBySuccessionObj.keySet();
            // Both this branch and the null check below create a map for an unseen succession, so
            // the net effect is one map per succession.
            if (successionIDs.isEmpty()) {
              LinkedHashMap<Long, EvidenceDescriptorDtls> separateUnitOfDataObj =
                new LinkedHashMap<>();
              separateUnitOfDataObj.put(dtls.evidenceDescriptorID, dtls);
              separateUnitOfDataBySuccessionObj.put(dtls.successionID,
                separateUnitOfDataObj);
            } else {
              LinkedHashMap<Long, EvidenceDescriptorDtls> successionMap =
                separateUnitOfDataBySuccessionObj.get(dtls.successionID);
              if (successionMap == null) {
                LinkedHashMap<Long, EvidenceDescriptorDtls> separateUnitOfDataObj =
                  new LinkedHashMap<>();
                separateUnitOfDataObj.put(dtls.evidenceDescriptorID, dtls);
                separateUnitOfDataBySuccessionObj.put(dtls.successionID,
                  separateUnitOfDataObj);
              } else {
                successionMap.put(dtls.evidenceDescriptorID, dtls);
                separateUnitOfDataBySuccessionObj.put(dtls.successionID,
                  successionMap);
              }
            }
          }
        }
      }
      for (final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj : separateUnitOfDataBySuccessionObj
        .values()) {
        // An object whose key set equals an existing family object is not added a second time.
        if (!mapExistsAlready(familyMap, bizObj)) {
          familyMap.put(mapIdentifier++, bizObj);
        }
      }
    }
    // This runs after both passes, so separate unit objects also take part in the overlap check
    // and the renumbering.
    removeOverlaps(familyMap);
  }

  /**
   * Removes overlapping absent parent business objects. Absent parent objects
   * are sorted by size, and an object is only kept if its keys are not already
   * contained in a kept object. All other business objects are kept as they
   * are, and the family map is renumbered.
   *
   * @param familyMap
   **/
  void removeOverlaps(
    LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap) {
    /*
     *  temporary family map for storing the records that are kept
     */
    LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> tempFamilyMap = new LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>>();
    /*
     *  the set contains record Types to check with
     */
    Set<String> absentParentObj = new HashSet<String>();
    /*
     * add absent parent evidence types to the absentParentObj set
     */
    absentParentObj.add(kAbsentParentEvType);
    /*
     * add absent parent child support evidence types to the absentParentObj set
     */
    absentParentObj.add(kAbsentParentCSEvType);
    /*
     * add absenteeism evidence types to the absentParentObj set
     */
    absentParentObj.add(kAbsenteeismEvType);
    /*
     * add child support enforcement evidence types to the absentParentObj set
     */
    absentParentObj.add(kChildSupportEnforcementEvType);
    /*
     * list for storing family map values 
     */
    List<LinkedHashMap<Long, EvidenceDescriptorDtls>> list = new ArrayList<LinkedHashMap<Long, EvidenceDescriptorDtls>>();

    List<LinkedHashMap<Long, EvidenceDescriptorDtls>> othersList = new ArrayList<LinkedHashMap<Long, EvidenceDescriptorDtls>>();

    List<LinkedHashMap<Long, EvidenceDescriptorDtls>> absentParentList = new ArrayList<LinkedHashMap<Long, EvidenceDescriptorDtls>>();
    List<LinkedHashMap<Long, EvidenceDescriptorDtls>> finalAbsentParentList = new ArrayList<LinkedHashMap<Long, EvidenceDescriptorDtls>>();
    list.addAll(familyMap.values());

    for (LinkedHashMap<Long, EvidenceDescriptorDtls> item : list) {

      Collection<EvidenceDescriptorDtls> descriptors = item.values();

      for (Iterator iterator = descriptors.iterator(); iterator.hasNext();) {
        EvidenceDescriptorDtls dtls = (EvidenceDescriptorDtls) iterator.next();
        /*
         * if the record type matches then add to the absentParent list
         */
        if (absentParentObj.contains(dtls.evidenceType)) {
          absentParentList.add(item);
        } else {
          /*
           *  add to the others list
           */
          othersList.add(item);
        }

        // Only the first entry of each object decides its group. An object with no entries falls
        // into neither list and is dropped from the result.
        break;
      }
    }
    /*
     *  if absentParent list size is greater than one then traverse absentParent
     *  list to check for overlaps
     */
    if (absentParentList.size() > 1) {
      /*
       *  sort absentParent list 
       */
      sortList(absentParentList);
      // The list is sorted largest first. An object is kept unless all its keys already sit in a
      // kept object. Every object contains itself, so the inner loop always reaches a match.
      // Example: {1,2,3}, {2,3} and {4} keep {1,2,3} and {4}, and drop {2,3}.
      for (LinkedHashMap<Long, EvidenceDescriptorDtls> outer : absentParentList) {

        Set<Long> outerKeys = outer.keySet();

        for (LinkedHashMap<Long, EvidenceDescriptorDtls> inner : absentParentList) {
          Set<Long> innerKeys = inner.keySet();
          /*
           *  check for overlaps between biz objects. if there are overlaps
           *  then remove the biz object containing a less or fewer number of
           *  child objects
           */
          if (outerKeys.containsAll(innerKeys)) {
            if (!mapExists(finalAbsentParentList, outer)) {
              finalAbsentParentList.add(outer);
              break;
            }

          }

        }

      }

    } else {
      finalAbsentParentList.addAll(absentParentList);
    }

    othersList.addAll(finalAbsentParentList);

    int counter = initialObjectID - 1;
    // Keys are renumbered from initialObjectID in this order: all other objects first, then the
    // kept absent parent objects.
    for (int i = 0; i < othersList.size(); i++) {
      LinkedHashMap<Long, EvidenceDescriptorDtls> map = othersList.get(i);

      /*
       *  add all records to the temporary family map
       */
      counter++;
      tempFamilyMap.put(counter, map);

    }

    /*
     *  if temporary family map is not empty, then
     *  clear family map and add all records in the temporary 
     *  family map to the family map
     */
    if (!tempFamilyMap.isEmpty()) {
      // At the only call in this class the parameter is this.familyMap itself, so clearing the
      // field also empties the parameter. The kept objects are then restored from tempFamilyMap.
      // When nothing was kept, the map is left untouched.
      this.familyMap.clear();
      familyMap.putAll(tempFamilyMap);
    }

  }

  /**
   *  sort list
   *
   *  @param list
   */
  void sortList(List<LinkedHashMap<Long, EvidenceDescriptorDtls>> list) {

    List<LinkedHashMap<Long, EvidenceDescriptorDtls>> tempList = new ArrayList<LinkedHashMap<Long, EvidenceDescriptorDtls>>();
    List<Set<Long>> listOfMapKeys = new ArrayList<Set<Long>>();

    for (LinkedHashMap<Long, EvidenceDescriptorDtls> item : list) {
      Set<Long> keys = item.keySet();

      listOfMapKeys.add(keys);
    }
    /*
     * inner class for sorting list of key sets from highest to lower set size
     */
    class Sorter implements Comparator<Set<Long>> {

      @Override
      public int compare(Set<Long> e1, Set<Long> e2) {
        if (e1.size() > e2.size()) {
          return -1;
        } else if (e1.size() < e2.size()) {
          return 1;
        } else {
          return 0;
        }

      }

    }

    // List.sort is stable, so key sets of equal size keep their family map order. Each sorted key
    // set is matched back to the first object with an equal key set. Family map entries never
    // share a key set, because mapExistsAlready rejects repeats, so each object is matched exactly
    // once.
    listOfMapKeys.sort(new Sorter());

    for (Set<Long> keyset : listOfMapKeys) {
      for (LinkedHashMap<Long, EvidenceDescriptorDtls> item : list) {

        if (item.keySet().equals(keyset)) {
          tempList.add(item);
          break;
        }

      }
    }
    list.clear();
    list.addAll(tempList);
  }

  /**
   *  checks if all evidence descriptor id keys of a map are contained in one
   *  of the maps in the list
   *  
   *  @param mapList
   *  @param maptoAdd
   */
  boolean mapExists(List<LinkedHashMap<Long, EvidenceDescriptorDtls>> mapList,
    LinkedHashMap<Long, EvidenceDescriptorDtls> maptoAdd) {
    boolean mapExists = false;

    Set<Long> maptoAddKeySet = maptoAdd.keySet();

    for (int i = 0; i < mapList.size(); i++) {
      LinkedHashMap<Long, EvidenceDescriptorDtls> existingMap = mapList.get(i);
      // This is a subset test, not equality: a map counts as existing if any listed map holds all
      // of its keys.
      if (existingMap.keySet().containsAll(maptoAddKeySet)) {
        mapExists = true;
        break;
      }

    }
    return mapExists;
  }

  /**
   *  Checks if an absent parent businesObject contains at least one
   *  activated evidence descriptor.
   * 
   *  @param map
   *  @param list
   */
  boolean bizObjContainsActivatedDescriptor(
    final LinkedHashMap<Long, EvidenceDescriptorDtls> map,
    final EvidenceDescriptorDtlsList list)
    throws AppException, InformationalException {

    /**
     * Business object does not contain an Absent parent
     */
    if (!isAbsentParentObject(map)) {
      return true;
    }

    Set<Long> bizObjKeys = map.keySet();

    for (EvidenceDescriptorDtls dtls : list.dtls) {
      if (bizObjKeys.contains(dtls.evidenceDescriptorID)) {
        return true;
      }
    }

    return false;
  }

  /**
   *  Checks if a business object contains any of a list of parent absent
   *  record types
   * 
   *   @param map
   */
  boolean isAbsentParentObject(
    final LinkedHashMap<Long, EvidenceDescriptorDtls> map)
    throws AppException, InformationalException {

    // the set contains record Types to check for absent parent
    final Set<String> absentParentObj = new HashSet<>();
    absentParentObj.add(kAbsentParentEvType);
    absentParentObj.add(kAbsentParentCSEvType);
    absentParentObj.add(kChildSupportEnforcementEvType);
    absentParentObj.add(kAbsenteeismEvType);

    // Any entry of the four types marks the object, whereas removeOverlaps looks only at the first
    // entry.
    Collection<EvidenceDescriptorDtls> descriptors = map.values();
    Iterator<EvidenceDescriptorDtls> iterator = descriptors.iterator();

    while (iterator.hasNext()) {
      EvidenceDescriptorDtls descriptor = iterator.next();

      if (absentParentObj.contains(descriptor.evidenceType)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Get the child descriptors associated with a list of parent passed
   * grouped by type
   * 
   * @param parents
   * @throws AppException
   * @throws InformationalException
   */
  LinkedHashMap<String, List<EvidenceDescriptorDtls>> getChildrenForParents(
    final Map<String, List<EvidenceDescriptorDtls>> parents)
    throws AppException, InformationalException {

    // Children of all given parents are merged by child type; LinkedHashMap keeps the types in
    // first-seen order.
    LinkedHashMap<String, List<EvidenceDescriptorDtls>> childrenGroupedByType =
      new LinkedHashMap<>();

    final Set<String> keys = parents.keySet();
    for (String key : keys) {

      List<EvidenceDescriptorDtls> parentList = parents.get(key);

      for (EvidenceDescriptorDtls parent : parentList) {

        // Set up the abstract key using the parent's related details
        final EIEvidenceKey evKey = new EIEvidenceKey();
        evKey.evidenceID = parent.relatedID;
        evKey.evidenceType = parent.evidenceType;

        final ChildList children = getChildRelationshipKeyList(evKey);

        for (final ChildKey child : children.list.dtls) {

          // Maps abstract child key to child descriptor key
          final RelatedIDAndEvidenceTypeKey relatedKey =
            new RelatedIDAndEvidenceTypeKey();
          relatedKey.relatedID = child.childID;
          relatedKey.evidenceType = child.childType;

          final EvidenceDescriptorDtls descendant =
            EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(
              relatedKey);

          List<EvidenceDescriptorDtls> list =
            childrenGroupedByType.get(child.childType);

          if (list == null) {
            list = new ArrayList<>();
            list.add(descendant);
            childrenGroupedByType.put(child.childType, list);

          } else if (!list.contains(descendant)) {

            list.add(descendant);
            childrenGroupedByType.put(child.childType, list);
          }

        }

      }

    }

    sort(childrenGroupedByType);

    return childrenGroupedByType;
  }

  /**
   * Get the children associated with a parent passed
   * grouped by type
   * 
   * @param parent
   * @throws AppException
   * @throws InformationalException
   */
  Map<String, List<EvidenceDescriptorDtls>> getChildrenForParent(
    EvidenceDescriptorDtls parent)
    throws AppException, InformationalException {

    final Map<String, List<EvidenceDescriptorDtls>> childrenGroupedByType =
      new HashMap<>();

    // Set up the abstract key using the parent's related details
    final EIEvidenceKey evKey = new EIEvidenceKey();
    evKey.evidenceID = parent.relatedID;
    evKey.evidenceType = parent.evidenceType;

    final ChildList children = getChildRelationshipKeyList(evKey);

    for (final ChildKey child : children.list.dtls) {

      // Maps abstract child key to child descriptor key
      final RelatedIDAndEvidenceTypeKey relatedKey =
        new RelatedIDAndEvidenceTypeKey();
      relatedKey.relatedID = child.childID;
      relatedKey.evidenceType = child.childType;

      final EvidenceDescriptorDtls descendant =
        EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(
          relatedKey);

      final List<EvidenceDescriptorDtls> list =
        childrenGroupedByType.get(child.childType);

      if (list == null) {

        final List<EvidenceDescriptorDtls> newList = new ArrayList<>();
        newList.add(descendant);
        childrenGroupedByType.put(child.childType, newList);

      } else if (!list.contains(descendant)) {

        list.add(descendant);
        childrenGroupedByType.put(child.childType, list);

      }

    }

    /**
     * Order the records according to succession ID then effective from date
     */
    sort(childrenGroupedByType);

    return childrenGroupedByType;
  }

  /**
   * Field the enrollment business object
   *  
   * @param parents
   * @param bizObjectList
   * @throws AppException
   * @throws InformationalException
   */

  void processEnrollmentBizObject(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObject =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> enrolledPlanObjectsBySuccession =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> enrolledMemberObjectsBySuccession =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, EvidenceDescriptorDtls> enrollmentWithPlanBizObject =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, EvidenceDescriptorDtls> enrollmentWithNoPlanBizObject =
      new LinkedHashMap<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> enrollmentWithMembersBizObject =
      new ArrayList<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> enrollmentWithNoMembersBizObject =
      new ArrayList<>();

    final Set<String> keys = parents.keySet();

    for (final String key : keys) {

      List<EvidenceDescriptorDtls> parentList = parents.get(key);

      for (EvidenceDescriptorDtls parent : parentList) {

        // bizObject gathers the parents of every type before any children are grouped.
        bizObject.put(parent.evidenceDescriptorID, parent);
      }

      for (EvidenceDescriptorDtls parent : parentList) {

        /**
         * Retrieve children for the parents.
         */
        final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
          getChildrenForParent(parent);

        final Set<String> childKeys = childrenByType.keySet();

        for (final String childKey : childKeys) {

          if (null != childKey) {

            final List<EvidenceDescriptorDtls> children =
              childrenByType.get(childKey);

            if (children == null) {
              continue;
            }

            for (EvidenceDescriptorDtls childDtls : children) {

              /**
               * Group enrolled plan children records by succession IDs.
               */
              if (childDtls.evidenceType.equals(kEnrolledPlan)) {

                if (enrolledPlanObjectsBySuccession
                  .containsKey(childDtls.successionID)) {

                  final LinkedHashMap<Long, EvidenceDescriptorDtls> tempPlanObj =
                    enrolledPlanObjectsBySuccession
                      .get(childDtls.successionID);

                  tempPlanObj.put(childDtls.evidenceDescriptorID, childDtls);

                  enrolledPlanObjectsBySuccession.put(childDtls.successionID,
                    tempPlanObj);

                } else {

                  final LinkedHashMap<Long, EvidenceDescriptorDtls> planObj =
                    new LinkedHashMap<>();

                  planObj.put(childDtls.evidenceDescriptorID, childDtls);

                  enrolledPlanObjectsBySuccession.put(childDtls.successionID,
                    planObj);
                }
              }

              /**
               * Group enrolled members children records by succession IDs.
               */
              if (childDtls.evidenceType.equals(kEnrolledMember)) {

                if (enrolledMemberObjectsBySuccession
                  .containsKey(childDtls.successionID)) {

                  final LinkedHashMap<Long, EvidenceDescriptorDtls> tempMemberObj =
                    enrolledMemberObjectsBySuccession
                      .get(childDtls.successionID);

                  tempMemberObj.put(childDtls.evidenceDescriptorID, childDtls);

                  enrolledMemberObjectsBySuccession.put(childDtls.successionID,
                    tempMemberObj);

                } else {

                  final LinkedHashMap<Long, EvidenceDescriptorDtls> memberObj =
                    new LinkedHashMap<>();

                  memberObj.put(childDtls.evidenceDescriptorID, childDtls);

                  enrolledMemberObjectsBySuccession.put(childDtls.successionID,
                    memberObj);
                }
              }
            }

          }
        }
      }
    }

    /**
     * Enrollment with plan business objects.
     */
    if (!enrolledPlanObjectsBySuccession.isEmpty()) {

      final Set<Long> successionIDs = enrolledPlanObjectsBySuccession.keySet();

      enrollmentWithPlanBizObject.putAll(bizObject);

      for (final Long successionID : successionIDs) {

        LinkedHashMap<Long, EvidenceDescriptorDtls> enrolledPlanObject =
          enrolledPlanObjectsBySuccession.get(successionID);

        // Every plan succession goes into the single with-plan object; only enrolled members split
        // the result into several objects.
        enrollmentWithPlanBizObject.putAll(enrolledPlanObject);
      }

    } else {
      enrollmentWithNoPlanBizObject.putAll(bizObject);
    }

    /**
     * Enrollment with enrolled members business objects
     */
    if (!enrolledMemberObjectsBySuccession.isEmpty()) {

      final Set<Long> successionIDs =
        enrolledMemberObjectsBySuccession.keySet();

      for (final Long successionID : successionIDs) {

        LinkedHashMap<Long, EvidenceDescriptorDtls> memberObject =
          enrolledMemberObjectsBySuccession.get(successionID);

        // One object is built per member succession. With plans it holds the parents, all plans
        // and that member; without plans, the parents and that member. For example, 2 plan
        // successions and 3 member successions give 3 objects.
        if (!enrollmentWithPlanBizObject.isEmpty()) {

          // Create a new object to add to the result list
          LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj =
            new LinkedHashMap<>();

          bizObj.putAll(enrollmentWithPlanBizObject);

          bizObj.putAll(memberObject);

          enrollmentWithMembersBizObject.add(bizObj);

        } else if (!enrollmentWithNoPlanBizObject.isEmpty()) {

          LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj =
            new LinkedHashMap<>();

          bizObj.putAll(enrollmentWithNoPlanBizObject);

          bizObj.putAll(memberObject);

          enrollmentWithNoMembersBizObject.add(bizObj);
        }

      }

      if (!enrollmentWithMembersBizObject.isEmpty()) {

        /**
         * Return the list of biz objects with all children.
         */
        bizObjectList.addAll(enrollmentWithMembersBizObject);

      } else if (!enrollmentWithNoMembersBizObject.isEmpty()) {

        /**
         * The biz objects without plan children are returned
         */
        bizObjectList.addAll(enrollmentWithNoMembersBizObject);
      }
    } else if (!enrollmentWithPlanBizObject.isEmpty()) {

      // With plans but no members, a single object is returned.
      bizObjectList.add(enrollmentWithPlanBizObject);

    } else if (!enrollmentWithNoPlanBizObject.isEmpty()) {
      /**
       * The biz object without children is returned
       */
      bizObjectList.add(enrollmentWithNoPlanBizObject);
    }
  }

  /**
   * Field simplex business objects whose types are mapped to object
   * instances.
   * 
   * @param parents
   * @param bizObjectList
   * @throws AppException
   * @throws InformationalException
   */
  void processSimplexBizObject(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObject =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> childObjectsBySuccession =
      new LinkedHashMap<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjWithChildList =
      new ArrayList<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjWithoutChild =
      new ArrayList<>();

    final Set<String> keys = parents.keySet();

    for (final String key : keys) {

      final List<String> objInstChildTypes = getObjectInstances().get(key);

      // Only parent types with an object instance entry contribute, and for each only the child
      // types listed for it are grouped. For example, a kTaxFilerEvType parent groups
      // kTaxRelationshipFilerEvType children.
      if (objInstChildTypes != null) {

        List<EvidenceDescriptorDtls> parentList = parents.get(key);

        for (EvidenceDescriptorDtls parent : parentList) {
          bizObject.put(parent.evidenceDescriptorID, parent);
        }

        for (EvidenceDescriptorDtls parent : parentList) {

          /**
           * Retrieve children for the parents.
           */
          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(parent);

          for (final String childKey : objInstChildTypes) {

            if (null != childKey) {

              final List<EvidenceDescriptorDtls> children =
                childrenByType.get(childKey);

              final Set<Long> successionIDs = new HashSet<>();

              if (children == null) {
                continue;
              }

              for (EvidenceDescriptorDtls childDtls : children) {

                if (successionIDs.contains(childDtls.successionID)) {

                  final LinkedHashMap<Long, EvidenceDescriptorDtls> tempCoverageObj =
                    childObjectsBySuccession.get(childDtls.successionID);

                  tempCoverageObj.put(childDtls.evidenceDescriptorID,
                    childDtls);

                  childObjectsBySuccession.put(childDtls.successionID,
                    tempCoverageObj);

                } else {

                  final LinkedHashMap<Long, EvidenceDescriptorDtls> coverageObj =
                    new LinkedHashMap<>();

                  coverageObj.put(childDtls.evidenceDescriptorID, childDtls);

                  childObjectsBySuccession.put(childDtls.successionID,
                    coverageObj);
                }

                successionIDs.add(childDtls.successionID);
              }
            }
          }
        }

      }
    }

    /**
     * Create business objects with all children
     */
    if (!childObjectsBySuccession.isEmpty()) {

      final Set<Long> successionIDs = childObjectsBySuccession.keySet();

      for (final Long successionID : successionIDs) {

        LinkedHashMap<Long, EvidenceDescriptorDtls> coverageObject =
          childObjectsBySuccession.get(successionID);

        final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj =
          new LinkedHashMap<>();

        // Every child succession object carries all contributing parents.
        bizObj.putAll(bizObject);

        bizObj.putAll(coverageObject);

        bizObjWithChildList.add(bizObj);
      }

    } else {
      if (!bizObject.isEmpty()) {
        bizObjWithoutChild.add(bizObject);
      }
    }

    if (!bizObjWithChildList.isEmpty()) {
      for (final LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : bizObjWithChildList) {
        bizObjectList.add(lhm);

      }
    } else if (!bizObjWithoutChild.isEmpty()) {
      // bizObjWithoutChild holds at most one parents-only object.
      bizObjectList.add(bizObjWithoutChild.get(0));
    }

  }

  /**
   * Field Income Business Object
   * 
   * @param parents
   * @param bizObjectList
   */
  void processIncomeBizObject(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObject =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> escObjectsBySuccession =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> coveredMemberObjectsBySuccession =
      new LinkedHashMap<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjWithCoverageList =
      new ArrayList<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjWithoutCoverage =
      new ArrayList<>();

    final Set<String> keys = parents.keySet();

    for (final String key : keys) {

      if (key.equals(kIncomeEvType)) {
        final List<EvidenceDescriptorDtls> list = parents.get(key);
        for (final EvidenceDescriptorDtls dtls : list) {
          bizObject.put(dtls.evidenceDescriptorID, dtls);
        }

        for (final EvidenceDescriptorDtls dtls : list) {

          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(dtls);

          final Set<String> childrenKeys = childrenByType.keySet();

          for (final String childKey : childrenKeys) {
            if (childKey.equals(kEmployerSponsoredCoverageEvType)) {
              final List<EvidenceDescriptorDtls> children =
                childrenByType.get(childKey);

              final Set<Long> successionIDs = new HashSet<>();

              for (final EvidenceDescriptorDtls childDtls : children) {
                if (successionIDs.contains(childDtls.successionID)) {
                  final LinkedHashMap<Long, EvidenceDescriptorDtls> tempObj =
                    escObjectsBySuccession.get(childDtls.successionID);
                  tempObj.put(childDtls.evidenceDescriptorID, childDtls);
                  escObjectsBySuccession.put(childDtls.successionID, tempObj);
                } else {
                  final LinkedHashMap<Long, EvidenceDescriptorDtls> escObj =
                    new LinkedHashMap<>();
                  escObj.put(childDtls.evidenceDescriptorID, childDtls);
                  escObjectsBySuccession.put(childDtls.successionID, escObj);
                }

                successionIDs.add(childDtls.successionID);
              }

            }
          }
        }
      }

    }

    /**
     * Retrieve the covered member children of the employer sponsored coverage
     * objects
     */
    if (!escObjectsBySuccession.isEmpty()) {

      final Set<Long> successionIDs = escObjectsBySuccession.keySet();

      for (Long successionID : successionIDs) {

        final LinkedHashMap<Long, EvidenceDescriptorDtls> escObject =
          escObjectsBySuccession.get(successionID);

        // bizObject itself grows by every ESC object here, so each object built below holds the
        // income parents and all ESC descriptors together.
        bizObject.putAll(escObject);

        Collection<EvidenceDescriptorDtls> values = escObject.values();

        for (EvidenceDescriptorDtls value : values) {
          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(value);

          final Set<String> childrenKeys = childrenByType.keySet();

          for (String childKey : childrenKeys) {
            if (childKey.equals(kCoveredMemberEvType)) {

              List<EvidenceDescriptorDtls> children =
                childrenByType.get(childKey);

              Set<Long> successions = new HashSet<Long>();

              for (EvidenceDescriptorDtls childDtls : children) {
                if (successions.contains(childDtls.successionID)) {
                  LinkedHashMap<Long, EvidenceDescriptorDtls> tempObj =
                    coveredMemberObjectsBySuccession
                      .get(childDtls.successionID);
                  tempObj.put(childDtls.evidenceDescriptorID, childDtls);
                  coveredMemberObjectsBySuccession.put(childDtls.successionID,
                    tempObj);
                } else {
                  LinkedHashMap<Long, EvidenceDescriptorDtls> escObj =
                    new LinkedHashMap<Long, EvidenceDescriptorDtls>();
                  escObj.put(childDtls.evidenceDescriptorID, childDtls);
                  coveredMemberObjectsBySuccession.put(childDtls.successionID,
                    escObj);
                }

                successions.add(childDtls.successionID);
              }

            }
          }
        }

      }

      /**
       * Create a unique business object for each escObject/covered member
       * object
       */
      if (!coveredMemberObjectsBySuccession.isEmpty()) {

        Set<Long> memberSuccessions =
          coveredMemberObjectsBySuccession.keySet();

        for (Long memberSuccession : memberSuccessions) {

          final LinkedHashMap<Long, EvidenceDescriptorDtls> coveredMemberObject =
            coveredMemberObjectsBySuccession.get(memberSuccession);

          LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj =
            new LinkedHashMap<>();

          // One object is built per covered member succession. For example, 2 ESC successions and
          // 3 covered member successions give 3 objects, each with all income parents, both ESC
          // successions and one member succession.
          bizObj.putAll(bizObject);

          bizObj.putAll(coveredMemberObject);

          bizObjWithCoverageList.add(bizObj);
        }

      } else {
        // When ESC records exist but no covered members, a single object holds the parents and all
        // ESC records.
        bizObjWithCoverageList.add(bizObject);
      }

    } else {
      if (!bizObject.isEmpty()) {
        bizObjWithoutCoverage.add(bizObject);
      }
    }

    if (!bizObjWithCoverageList.isEmpty()) {

      for (LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : bizObjWithCoverageList) {
        bizObjectList.add(lhm);
      }

    } else if (!bizObjWithoutCoverage.isEmpty()) {
      // bizObjWithoutCoverage holds at most one object.
      bizObjectList.add(bizObjWithoutCoverage.get(0));
    }

  }

  /**
   * Unearned Income business object, this creates multiple biz objects
   * 
   * @param parents
   * @param bizObjectList
   */
  void processUnearnedIncomeBizObject(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> tempStudentBizObjectList =
      new ArrayList<>();

    final List<Map<String, List<EvidenceDescriptorDtls>>> parentsList =
      new ArrayList<>();

    final List<Map<String, List<EvidenceDescriptorDtls>>> tempParentsList =
      new ArrayList<>();

    final Map<String, List<EvidenceDescriptorDtls>> bizObjParents =
      new HashMap<>();

    final Set<String> keys = parents.keySet();

    // This is true only when unearned income is among the parents. It is cleared once any student
    // succession exists, and the final loop then runs only for rent or medical expense entries.
    boolean unearnedIncomeProcessed = false;

    for (final String key : keys) {

      if (key.equals(kUnearnedIncomeEvType)) {
        unearnedIncomeProcessed = true;

        bizObjParents.put(key, parents.get(key));
        // The unearned income type occurs only once as a key, so tempParentsList holds at most
        // this one map.
        tempParentsList.add(bizObjParents);

      }

    }

    final LinkedHashMap<Long, List<EvidenceDescriptorDtls>> medicalExpBySuccessionID =
      new LinkedHashMap<>();

    for (final String key : keys) {

      // Group the medical expenses by succession ID

      final Set<Long> successionIDs = new HashSet<>();

      if (key.equals(kMedicalExpenseEvType)) {

        List<EvidenceDescriptorDtls> list = parents.get(key);

        for (EvidenceDescriptorDtls dtls : list) {

          if (!successionIDs.contains(dtls.successionID)) {
            List<EvidenceDescriptorDtls> medicalExpVals =
              new ArrayList<>();
            medicalExpVals.add(dtls);
            medicalExpBySuccessionID.put(dtls.successionID,
              medicalExpVals);
          } else {
            List<EvidenceDescriptorDtls> medicalExpList =
              medicalExpBySuccessionID
                .get(dtls.successionID);
            medicalExpList.add(dtls);
            medicalExpBySuccessionID.put(dtls.successionID,
              medicalExpList);
          }
          successionIDs.add(dtls.successionID);
        }

      }
    }

    if (!medicalExpBySuccessionID.isEmpty()) {

      for (final Map.Entry<Long, List<EvidenceDescriptorDtls>> item : medicalExpBySuccessionID
        .entrySet()) {
        final List<EvidenceDescriptorDtls> list = item.getValue();

        /**
         * Associate unearned income with each medical expense value.
         */
        final Map<String, List<EvidenceDescriptorDtls>> bizObjParentsCopy =
          new HashMap<>();

        if (!tempParentsList.isEmpty()) {
          // Each medical expense succession gets its own copy of the unearned income parents plus
          // that succession's expenses. The copy is taken now, so keys added later to the shared
          // map do not reach it.
          bizObjParentsCopy.putAll(tempParentsList.get(0));
        }

        bizObjParentsCopy.put(kMedicalExpenseEvType, list);

        parentsList.add(bizObjParentsCopy);
      }

    }

    final LinkedHashMap<Long, List<EvidenceDescriptorDtls>> unearnedRentIncBySuccessionID =
      new LinkedHashMap<>();

    for (final String key : keys) {

      final Set<Long> successionIDs = new HashSet<>();

      if (key.equals(kUnearnedRentIncomeExpEvType)) {

        final List<EvidenceDescriptorDtls> list = parents.get(key);

        for (final EvidenceDescriptorDtls dtls : list) {

          if (!successionIDs.contains(dtls.successionID)) {
            List<EvidenceDescriptorDtls> rentalIncVals =
              new ArrayList<>();
            rentalIncVals.add(dtls);
            unearnedRentIncBySuccessionID.put(dtls.successionID,
              rentalIncVals);
          } else {
            List<EvidenceDescriptorDtls> rentalList =
              unearnedRentIncBySuccessionID.get(dtls.successionID);

            rentalList.add(dtls);

            unearnedRentIncBySuccessionID.put(dtls.successionID, rentalList);
          }

          successionIDs.add(dtls.successionID);
        }

      }
    }

    /**
     * Associate unearned income with each unearned rental expense value
     */

    if (!unearnedRentIncBySuccessionID.isEmpty()) {

      for (final Map.Entry<Long, List<EvidenceDescriptorDtls>> item : unearnedRentIncBySuccessionID
        .entrySet()) {
        final List<EvidenceDescriptorDtls> list = item.getValue();

        final Map<String, List<EvidenceDescriptorDtls>> bizObjParentsCopy =
          new HashMap<>();
        if (!tempParentsList.isEmpty()) {
          bizObjParentsCopy.putAll(tempParentsList.get(0));
        }

        bizObjParentsCopy.put(kUnearnedRentIncomeExpEvType, list);

        parentsList.add(bizObjParentsCopy);
      }

    }

    // Unearned income alone becomes a parents entry only when there are neither rent nor medical
    // expense entries. This adds the shared map itself, not a copy.
    if (!tempParentsList.isEmpty() && unearnedRentIncBySuccessionID.isEmpty()
      && medicalExpBySuccessionID.isEmpty()) {
      parentsList.add(tempParentsList.get(0));
    }

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> studentBySuccessionID =
      new LinkedHashMap<>();

    /**
     * Retrieve student children
     */
    for (final String key : keys) {

      Set<Long> successionIDs = new HashSet<>();

      if (key.equals(kStudentEvType)) {
        List<EvidenceDescriptorDtls> list = parents.get(key);
        for (EvidenceDescriptorDtls dtls : list) {

          if (successionIDs.contains(dtls.successionID)) {
            LinkedHashMap<Long, EvidenceDescriptorDtls> tempObj =
              studentBySuccessionID.get(dtls.successionID);
            tempObj.put(dtls.evidenceDescriptorID, dtls);
            studentBySuccessionID.put(dtls.successionID, tempObj);
          } else {
            LinkedHashMap<Long, EvidenceDescriptorDtls> studentObj =
              new LinkedHashMap<Long, EvidenceDescriptorDtls>();
            studentObj.put(dtls.evidenceDescriptorID, dtls);
            studentBySuccessionID.put(dtls.successionID, studentObj);
          }

          successionIDs.add(dtls.successionID);
        }
      }
    }

    /**
     * Add each student object into a different business object
     */
    if (!studentBySuccessionID.isEmpty()) {

      final Set<Long> studentSuccessions = studentBySuccessionID.keySet();

      for (final Long studentSuccession : studentSuccessions) {

        final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> studentExpBySuccessionID =
          new LinkedHashMap<>();

        /**
         * Processed unearned income will now be treated in another biz object
         * with student expenses. So it will no longer be singular in its own
         * biz object.
         */
        if (unearnedIncomeProcessed) {
          unearnedIncomeProcessed = false;
        }
        LinkedHashMap<Long, EvidenceDescriptorDtls> studentObject =
          studentBySuccessionID.get(studentSuccession);

        tempStudentBizObjectList.add(studentObject);

        LinkedHashMap<Long, EvidenceDescriptorDtls> overallStudentExpenseObj =
          new LinkedHashMap<>();

        Map<String, List<EvidenceDescriptorDtls>> parentsByType =
          new HashMap<>();

        for (EvidenceDescriptorDtls value : studentObject.values()) {

          final Map<String, List<EvidenceDescriptorDtls>> childrenList =
            getChildrenForParent(value);

          final Set<String> childrenKeys = childrenList.keySet();

          for (String childKey : childrenKeys) {

            if (childKey.equals(kStudentExpenseEvType)) {

              List<EvidenceDescriptorDtls> children =
                childrenList.get(childKey);

              Set<Long> expSuccessionIDs = new HashSet<>();

              for (EvidenceDescriptorDtls dtls : children) {
                if (expSuccessionIDs.contains(dtls.successionID)) {
                  LinkedHashMap<Long, EvidenceDescriptorDtls> tempObj =
                    studentExpBySuccessionID
                      .get(dtls.successionID);
                  tempObj.put(dtls.evidenceDescriptorID, dtls);
                  studentExpBySuccessionID.put(
                    dtls.successionID, tempObj);
                } else {
                  LinkedHashMap<Long, EvidenceDescriptorDtls> studentExpenseObj =
                    new LinkedHashMap<Long, EvidenceDescriptorDtls>();
                  studentExpenseObj.put(dtls.evidenceDescriptorID, dtls);
                  studentExpBySuccessionID.put(dtls.successionID,
                    studentExpenseObj);
                }

                expSuccessionIDs.add(dtls.successionID);
              }

              // follow steps to detect each value of student expenses and
              // combine with unearned income

              /**
               * Combine all StudentExpense Objects
               */

              Set<Long> successionIDs = studentExpBySuccessionID.keySet();
              for (final Long successionID : successionIDs) {
                LinkedHashMap<Long, EvidenceDescriptorDtls> lhm =
                  studentExpBySuccessionID.get(successionID);
                // Expenses from all student descriptors of this succession accumulate in one
                // object.
                overallStudentExpenseObj.putAll(lhm);
              }

              parentsByType.put(kStudentExpenseEvType,
                new ArrayList<EvidenceDescriptorDtls>(
                  overallStudentExpenseObj.values()));

              if (!tempParentsList.isEmpty()) {

                // The student expenses are added into the shared unearned income parents map, so
                // the descendant walk below covers unearned income and expenses together. Copies
                // taken earlier for the rent and medical expense entries do not receive them.
                tempParentsList.get(0).putAll(parentsByType);

              } else {

                // Without unearned income, the object is the student succession plus all its
                // expenses.
                final LinkedHashMap<Long, EvidenceDescriptorDtls> lhm =
                  new LinkedHashMap<>();

                lhm.putAll(studentObject);

                lhm.putAll(overallStudentExpenseObj);

                bizObjectList.add(lhm);

              }

              List<LinkedHashMap<Long, EvidenceDescriptorDtls>> tempBizObjectList =
                new ArrayList<>();

              // Each result of the descendant walk is joined with the student succession into its
              // own object. The loop runs zero times when there is no unearned income.
              for (Map<String, List<EvidenceDescriptorDtls>> item : tempParentsList) {

                retrieveAlienAndUnearnedIncomeBODescendants(item,
                  tempBizObjectList);

              }

              for (final Iterator<LinkedHashMap<Long, EvidenceDescriptorDtls>> it = tempBizObjectList
                .iterator(); it.hasNext();) {

                final LinkedHashMap<Long, EvidenceDescriptorDtls> lhm =
                  new LinkedHashMap<>();

                lhm.putAll(studentObject);

                lhm.putAll(it.next());

                bizObjectList.add(lhm);

              }

            }
          }
        }
      }

      // bizObjectList is empty on entry from processTopLevelAncestors, so the bare student objects
      // are added only when the loop above added nothing.
      if (bizObjectList.isEmpty()) {

        bizObjectList.addAll(tempStudentBizObjectList);
      }
    }

    // The parentsList entries built above are turned into business objects only here.
    if (!unearnedRentIncBySuccessionID.isEmpty()
      || !medicalExpBySuccessionID.isEmpty() || unearnedIncomeProcessed) {

      for (Map<String, List<EvidenceDescriptorDtls>> item : parentsList) {

        retrieveAlienAndUnearnedIncomeBODescendants(item, bizObjectList);
      }
    }

  }

  /**
   * Retrieves all the evidence keys associated with a set of parent evidence
   * descriptors
   * 
   * @param parents
   * @return Set<Long>
   * @throws AppException
   * @throws InformationalException
   */
  Set<Long> getDescriptorKeys(
    final Map<String, List<EvidenceDescriptorDtls>> parents)
    throws AppException, InformationalException {

    final Set<Long> descriptorIDs = new HashSet<>();

    final Set<String> keys = parents.keySet();

    for (String key : keys) {

      List<EvidenceDescriptorDtls> list = parents.get(key);

      for (EvidenceDescriptorDtls dtls : list) {

        descriptorIDs.add(dtls.evidenceDescriptorID);

      }

    }

    return descriptorIDs;
  }

  /**
   * Retrieve descendants for an Unearned Income or Alien business object and
   * merge the parents with their descendants
   * 
   * @param parents
   * @param bizObjectList
   * @throws AppException
   * @throws InformationalException
   */
  void retrieveAlienAndUnearnedIncomeBODescendants(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObject =
      new LinkedHashMap<>();

    // These are the IDs of the parents being merged; they tell a child's own parents apart from
    // outside ones.
    final Set<Long> parentDescriptors = getDescriptorKeys(parents);

    final LinkedHashMap<String, List<EvidenceDescriptorDtls>> children =
      getChildrenForParents(parents);

    /**
     * Identify if the child descriptor also relates to another parent
     * descriptor which is not identical-discarded.
     * If true, remove that child
     */
    final Set<Long> childrenToRemove = new HashSet<>();

    for (Map.Entry<String, List<EvidenceDescriptorDtls>> childrenSet : children
      .entrySet()) {

      List<EvidenceDescriptorDtls> childrenList = childrenSet.getValue();

      final EIEvidenceKey evKey = new EIEvidenceKey();

      for (EvidenceDescriptorDtls child : childrenList) {

        evKey.evidenceID = child.relatedID;
        evKey.evidenceType = child.evidenceType;

        final Map<String, List<EvidenceDescriptorDtls>> parentsMap =
          getParents(child);

        for (Map.Entry<String, List<EvidenceDescriptorDtls>> entry : parentsMap
          .entrySet()) {

          final List<EvidenceDescriptorDtls> values = entry.getValue();

          for (EvidenceDescriptorDtls descriptor : values) {

            // A child that also has an eligible parent outside this parent set is left out of the
            // object, unless that outside parent is identical-discarded. Example: with parents
            // {P1} and a child C whose parents are P1 and an active P2, C is dropped; if P2 is
            // identical-discarded, C stays.
            if (
            /**
             * Not in the original list of evidence descriptors
             */
            !parentDescriptors.contains(descriptor.evidenceDescriptorID)
            /**
             * Not a redundant/discarded descriptor
             */
              && !descriptor.statusCode
                .equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED)) {

              childrenToRemove.add(child.evidenceDescriptorID);
            }
          }
        }
      }
    }

    final Set<String> keys = parents.keySet();

    for (String key : keys) {

      List<EvidenceDescriptorDtls> list = parents.get(key);

      for (EvidenceDescriptorDtls dtls : list) {
        bizObject.put(dtls.evidenceDescriptorID, dtls);
      }

    }

    for (Map.Entry<String, List<EvidenceDescriptorDtls>> child : children
      .entrySet()) {

      Map<String, List<EvidenceDescriptorDtls>> childMap = new HashMap<>();

      /**
       * Find all parent and child relations for a child
       */
      List<EvidenceDescriptorDtls> descriptors = child.getValue();

      for (EvidenceDescriptorDtls dtls : descriptors) {

        if (childrenToRemove.contains(dtls.evidenceDescriptorID)) {
          continue;
        }

        List<EvidenceDescriptorDtls> childValue = new ArrayList<>();
        childValue.add(dtls);
        childMap.put(child.getKey(), childValue);

        // Each kept child brings in every eligible descriptor of its own succession, through
        // findRelations.
        final Map<String, List<EvidenceDescriptorDtls>> childRelatives =
          findRelations(childMap);

        /**
         * Store all the relative parents and their children in the business
         * object
         */
        for (List<EvidenceDescriptorDtls> list : childRelatives.values()) {
          for (EvidenceDescriptorDtls descriptor : list) {
            bizObject.put(descriptor.evidenceDescriptorID, descriptor);
          }
        }

      }

    }

    // Exactly one object is added per call, even when no children remain.
    bizObjectList.add(bizObject);
  }

  /**
   * Returns a descriptor key
   * 
   * @param evKey
   * @return the evidence descriptor ID
   * @throws AppException
   * @throws InformationalException
   */
  Long getDescriptorKey(final EIEvidenceKey evKey)
    throws AppException, InformationalException {

    final RelatedIDAndEvidenceTypeKey relatedKey =
      new RelatedIDAndEvidenceTypeKey();

    relatedKey.relatedID = evKey.evidenceID;

    relatedKey.evidenceType = evKey.evidenceType;

    return EvidenceDescriptorFactory.newInstance()
      .readByRelatedIDAndType(relatedKey).evidenceDescriptorID;
  }

  /**
   * Retrieve descendants for an Alien business object 
   * and merge the parents with their descendants 
   * 
   * @param parents
   * @param bizObjectList
   */
  void processAlienBizObject(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final List<Map<String, List<EvidenceDescriptorDtls>>> parentsList =
      new ArrayList<>();

    final List<Map<String, List<EvidenceDescriptorDtls>>> tempParentsList =
      new ArrayList<>();

    final Map<String, List<EvidenceDescriptorDtls>> bizObjParents =
      new HashMap<>();

    final Set<String> keys = parents.keySet();

    for (final String key : keys) {

      if (key.equals(kAlienSponsorEvType)) {

        bizObjParents.put(key, parents.get(key));
        tempParentsList.add(bizObjParents);
      }
    }

    // This is a HashMap, so the order of the resulting alien objects is unspecified.
    final Map<Long, List<EvidenceDescriptorDtls>> alienBySuccessionID =
      new HashMap<>();

    for (final String key : keys) {

      Set<Long> successionIDs = new HashSet<>();

      if (key.equals(kAlienEvType)) {

        List<EvidenceDescriptorDtls> list = parents.get(key);

        for (EvidenceDescriptorDtls dtls : list) {

          if (!successionIDs.contains(dtls.successionID)) {
            List<EvidenceDescriptorDtls> alienValues =
              new ArrayList<>();
            alienValues.add(dtls);
            alienBySuccessionID.put(dtls.successionID, alienValues);
          } else {
            List<EvidenceDescriptorDtls> alienList =
              alienBySuccessionID.get(dtls.successionID);
            alienList.add(dtls);
          }
          successionIDs.add(dtls.successionID);
        }
      }
    }

    // One parents map is built per alien succession, each also holding every sponsor descriptor.
    // Each map then becomes one business object.
    if (!alienBySuccessionID.isEmpty()) {

      /**
       * Create a biz object for each alien parent
       */

      for (Map.Entry<Long, List<EvidenceDescriptorDtls>> item : alienBySuccessionID
        .entrySet()) {
        List<EvidenceDescriptorDtls> list = item.getValue();

        Map<String, List<EvidenceDescriptorDtls>> bizObjParentsCopy =
          new HashMap<>();

        if (!tempParentsList.isEmpty()) {
          bizObjParentsCopy.putAll(tempParentsList.get(0));
        }

        bizObjParentsCopy.put(kAlienEvType, list);

        parentsList.add(bizObjParentsCopy);
      }

    } else {
      // This branch expects the sponsor type to be present whenever no alien descriptors are, or
      // get(0) fails on an empty list.
      parentsList.add(tempParentsList.get(0));
    }

    for (Map<String, List<EvidenceDescriptorDtls>> item : parentsList) {

      retrieveAlienAndUnearnedIncomeBODescendants(item, bizObjectList);
    }

  }

  /**
   * Returns the business object type associated with a set of evidence
   * descriptor types
   * @param parents
   */
  String getBizObjectType(final Set<String> parents)
    throws AppException, InformationalException {

    String bizObjectType = StringUtils.EMPTY;

    final Set<String> keys = bizObjectMap.keySet();

    for (String key : keys) {
      // This returns the first group whose type list holds every given type. The lists in
      // setUpBizObjectInstanceTypes share no type, so a non-empty set matches at most one group.
      // For example {kAlienEvType, kAlienSponsorEvType} gives kAlien, while {kAlienEvType,
      // kIncomeEvType} gives the empty string. An empty set matches every group, and the result
      // then follows HashMap order.
      if (bizObjectMap.get(key).containsAll(parents)) {

        bizObjectType = key;
        break;
      }
    }
    return bizObjectType;
  }

  /**
   * Retrieves all the descendants associated with a set of top-level ancestors
   * initially.
   * The descendants are added to the top-level ancestor's instance tree map.
   * 
   * @param topLevelAncestors
   * @return the list of business objects
   * @throws AppException
   * @throws InformationalException
   */
  List<LinkedHashMap<Long, EvidenceDescriptorDtls>> processTopLevelAncestors(
    final Map<String, List<EvidenceDescriptorDtls>> topLevelAncestors)
    throws AppException, InformationalException {

    final List<LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>>> fullList =
      new ArrayList<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjects =
      new ArrayList<>();

    final Set<String> keys = topLevelAncestors.keySet();

    String bizObjectType = getBizObjectType(keys);

    /**
     * If no business object type matches, but one of the ancestor types is
     * mapped to an object instance, the ancestors are processed as a simplex
     * business object.
     */
    boolean processSimplexBO = false;
    // The simplex path is used only when no group matched, and it is checked after all named
    // groups below. It needs just one type with an object instance entry. The other types are
    // still passed in, and processSimplexBizObject ignores types without an entry.
    if (StringUtils.isEmpty(bizObjectType)) {
      for (final String key : keys) {

        final List<String> list = getObjectInstances().get(key);

        if (list != null) {

          processSimplexBO = true;
          break;
        }
      }
    }

    if (bizObjectType.equals(kAlien)) {
      processAlienBizObject(topLevelAncestors, bizObjects);
      return bizObjects;
    }

    if (bizObjectType.equals(kUnearnedIncome)) {
      processUnearnedIncomeBizObject(topLevelAncestors, bizObjects);
      return bizObjects;
    }

    if (bizObjectType.equals(kAbsentParent)) {
      processAbsentParentBizObject(topLevelAncestors, bizObjects);
      return bizObjects;
    }

    if (bizObjectType.equals(kEnrollment)) {
      processEnrollmentBizObject(topLevelAncestors, bizObjects);
      return bizObjects;
    }

    if (bizObjectType.equals(kIncome)) {
      processIncomeBizObject(topLevelAncestors, bizObjects);
      return bizObjects;
    }

    if (bizObjectType.equals(kProperty)
      || bizObjectType.equals(kLiquidResource)) {
      processLiquidResourceAndPropertyBizObject(topLevelAncestors,
        bizObjects);
      return bizObjects;
    }

    if (processSimplexBO) {
      processSimplexBizObject(topLevelAncestors, bizObjects);
      return bizObjects;

    }

    /**
     * Retrieve all descendants associated with a parent. Iterate over all
     * top-level ancestors.
     */
    for (final String key : keys) {
      // On the generic path, the descendants of every top-level ancestor accumulate in the single
      // map in fullList, which mergeAll then walks from the ancestors downward.
      List<EvidenceDescriptorDtls> list = topLevelAncestors.get(key);

      for (EvidenceDescriptorDtls dtls : list) {
        retrieveDescendants(dtls, fullList);
      }
    }
    return mergeAll(topLevelAncestors, fullList);
  }

  /**
   * 
   * Retrieves all the descendants associated with an evidence descriptor
   * 
   * @param parent
   * @param bizObjectsList
   * @throws AppException
   * @throws InformationalException
   */
  void retrieveDescendants(final EvidenceDescriptorDtls parent,
  final List<LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>>> bizObjectsList)
      throws AppException, InformationalException {
    retrieveSimpleBODescendants(parent, bizObjectsList);
  }

  /**
   * Retrieves all the descendants associated with an evidence descriptor.
   * Descendants are retrieved level by level.
   * 
   * @param parent
   * @param bizObjectsList
   * @throws AppException
   * @throws InformationalException
   */
  void retrieveSimpleBODescendants(final EvidenceDescriptorDtls parent,
    final List<LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>>> bizObjectsList)
    throws AppException, InformationalException {

    LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> descendants = null;

    // This reuses the single accumulator map built by earlier calls in the same walk.
    if (!bizObjectsList.isEmpty()) {

      descendants = bizObjectsList.get(0);
    } else {
      descendants =
        new LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>>();
    }

    final Map<String, List<EvidenceDescriptorDtls>> descendantsByType =
      new HashMap<>();
    // For a beneficiary the map stays empty, so a beneficiary is a leaf: it gets no entry and the
    // recursion below does nothing.
    Map<String, List<EvidenceDescriptorDtls>> map = new HashMap<String, List<EvidenceDescriptorDtls>>();

    // Retrieves children of evidence descriptors except for beneficiaries
    if (!parent.evidenceType.equals(kBeneficiaryEvType)) {
      map = getChildrenForParent(parent);
    }

    // A type mapped to an empty list after filtering still makes the map non-empty. The list is
    // cleared and the same accumulator map is added back, so bizObjectsList always holds at most
    // one map. That map gathers one entry per descriptor with children, keyed by descriptor ID.
    if (!map.isEmpty()) {
      /**
       * Clear the list of unassociated ancestors for the previous
       * descendant and create a new entry in the map for the new descendant
       */
      bizObjectsList.clear();

      final Set<String> keys = map.keySet();

      for (String key : keys) {
        descendantsByType.put(key, map.get(key));
      }

      descendants.put(parent.evidenceDescriptorID, descendantsByType);

      bizObjectsList.add(descendants);

    }

    // The walk is depth-first over every child and ends only at descriptors whose filtered child
    // map is empty.
    for (List<EvidenceDescriptorDtls> child : map.values()) {

      for (EvidenceDescriptorDtls item : child) {
        retrieveSimpleBODescendants(item, bizObjectsList);
      }
    }

  }

  /**
   * Fields the liquid resource and property business objects
   * 
   * @param parents
   * @param bizObjectList
   * @throws AppException
   * @throws InformationalException
   */
  void processLiquidResourceAndPropertyBizObject(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> resourceIncomeObjectsBySuccession =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObject =
      new LinkedHashMap<>();

    final Set<String> keys = parents.keySet();

    for (String key : keys) {

      if (key.equals(kPropertyEvType) || key.equals(kLiquidResourcesEvType)) {

        List<EvidenceDescriptorDtls> list = parents.get(key);
        for (EvidenceDescriptorDtls dtls : list) {
          bizObject.put(dtls.evidenceDescriptorID, dtls);
        }

        for (EvidenceDescriptorDtls dtls : list) {

          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(dtls);

          /**
           * Traverse all child records
           */
          final Set<String> childrenKeys = childrenByType.keySet();

          for (String childKey : childrenKeys) {
            if (childKey.equals(kResourceIncomeEvType)) {

              List<EvidenceDescriptorDtls> children =
                childrenByType.get(childKey);

              Set<Long> successionIDs = new HashSet<>();

              for (EvidenceDescriptorDtls childDtls : children) {
                if (successionIDs.contains(childDtls.successionID)) {

                  LinkedHashMap<Long, EvidenceDescriptorDtls> resourceIncObj =
                    resourceIncomeObjectsBySuccession
                      .get(childDtls.successionID);

                  resourceIncObj.put(childDtls.evidenceDescriptorID, childDtls);

                  resourceIncomeObjectsBySuccession.put(childDtls.successionID,
                    resourceIncObj);

                } else {

                  LinkedHashMap<Long, EvidenceDescriptorDtls> resIncomeObj =
                    new LinkedHashMap<>();

                  resIncomeObj.put(childDtls.evidenceDescriptorID, childDtls);

                  resourceIncomeObjectsBySuccession.put(childDtls.successionID,
                    resIncomeObj);
                }

                successionIDs.add(childDtls.successionID);
              }
            }
          }
        }
      }
    }

    /**
     * Create a unique business object for each resource income object
     */
    if (!resourceIncomeObjectsBySuccession.isEmpty()) {

      final Set<Long> successionIDs = resourceIncomeObjectsBySuccession.keySet();

      for (final Long successionID : successionIDs) {
        final LinkedHashMap<Long, EvidenceDescriptorDtls> csObject =
          resourceIncomeObjectsBySuccession.get(successionID);

        final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj =
          new LinkedHashMap<>();

        // Each resource income succession gets its own object with every property and liquid
        // resource parent.
        bizObj.putAll(bizObject);
        bizObj.putAll(csObject);

        bizObjectList.add(bizObj);
      }

    } else {
      // Without resource income, a single object of the resources is added even when it is empty.
      bizObjectList.add(bizObject);
    }

    /**
     * append ownership records
     **/
    for (LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : bizObjectList) {

      final Collection<EvidenceDescriptorDtls> values = lhm.values();

      // Found records go into a side map and are added after the loop, because adding keys to lhm
      // while iterating its values would throw ConcurrentModificationException.
      final LinkedHashMap<Long, EvidenceDescriptorDtls> ownershipMap =
        new LinkedHashMap<>();

      for (Iterator<EvidenceDescriptorDtls> i = values.iterator(); i
        .hasNext();) {
        final EvidenceDescriptorDtls nextDtls = i
          .next();

        if (nextDtls.evidenceType.equals(kPropertyEvType)
          || nextDtls.evidenceType.equals(kLiquidResourcesEvType)) {

          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(nextDtls);

          final Set<String> childKeys = childrenByType.keySet();

          for (String childKey : childKeys) {

            if (childKey.equals(kOwnershipEvType)) {

              final List<EvidenceDescriptorDtls> list =
                childrenByType.get(childKey);

              for (EvidenceDescriptorDtls dtls : list) {
                ownershipMap.put(dtls.evidenceDescriptorID, dtls);
              }
            }
          }
        }
      }

      /**
       * add found Ownership map to bizobjectlist as whole
       */
      lhm.putAll(ownershipMap);
    }

    /**
     * Append transfer to individual and transfer to trust records to
     * property/liquid resource related ownership record
     */

    for (LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : bizObjectList) {

      final Collection<EvidenceDescriptorDtls> values = lhm.values();

      // This must run after the ownership pass, since it finds transfers through the ownership
      // records that pass added.
      final LinkedHashMap<Long, EvidenceDescriptorDtls> transferMap =
        new LinkedHashMap<>();

      for (Iterator<EvidenceDescriptorDtls> i = values.iterator(); i
        .hasNext();) {
        final EvidenceDescriptorDtls nextDtls = i
          .next();

        if (nextDtls.evidenceType.equals(kOwnershipEvType)) {

          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(nextDtls);

          final Set<String> childKeys = childrenByType.keySet();

          for (String childKey : childKeys) {

            if (childKey.equals(kTransferToIndividualEvType)
              || childKey.equals(kTransferToTrustEvType)) {

              final List<EvidenceDescriptorDtls> list =
                childrenByType.get(childKey);

              for (final EvidenceDescriptorDtls dtls : list) {
                transferMap.put(dtls.evidenceDescriptorID, dtls);
              }
            }
          }
        }
      }
      /**
       * add found transfer records to the biz object.
       */
      lhm.putAll(transferMap);
    }

    /**
     * Append transfer reversal records
     **/
    for (LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : bizObjectList) {

      final Collection<EvidenceDescriptorDtls> values = lhm.values();

      // This runs after the transfer pass for the same reason: reversals are found through the
      // transfer records added there.
      final LinkedHashMap<Long, EvidenceDescriptorDtls> transferReversalMap =
        new LinkedHashMap<>();

      for (Iterator<EvidenceDescriptorDtls> i = values.iterator(); i
        .hasNext();) {
        final EvidenceDescriptorDtls nextDtls = i
          .next();

        // Reversals are collected only under transfer-to-individual records, not under
        // transfer-to-trust ones.
        if (nextDtls.evidenceType.equals(kTransferToIndividualEvType)) {

          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(nextDtls);

          final Set<String> childKeys = childrenByType.keySet();

          for (String childKey : childKeys) {

            if (childKey.equals(kTransferReversalEvType)) {

              final List<EvidenceDescriptorDtls> list =
                childrenByType.get(childKey);

              for (final EvidenceDescriptorDtls dtls : list) {
                transferReversalMap.put(dtls.evidenceDescriptorID, dtls);
              }
            }
          }
        }
      }

      /**
       * add found Transfer Reversal records to bizobjects
       */
      lhm.putAll(transferReversalMap);
    }
  }

  List<EvidenceDescriptorDtls> getParentKeysFromAncestorMap(
    final Map<String, List<EvidenceDescriptorDtls>> ancestors) {

    // The lists are flattened in the map's key order; the result is the parent list used in
    // mergeAllItems.
    final List<EvidenceDescriptorDtls> parentList = new ArrayList<>();

    final Set<String> keys = ancestors.keySet();

    for (String key : keys) {

      parentList.addAll(ancestors.get(key));
    }

    return parentList;
  }

  /**
   * Updates the ancestors map that tracks all unassociated ancestors of a
   * business object.
   * 
   * @param ancestors - the ancestors map to be updated.
   * @param map - the new list of unassociated ancestors.
   */
  void updateAncestorsMap(
    final Map<String, List<EvidenceDescriptorDtls>> ancestors,
    final Map<String, List<EvidenceDescriptorDtls>> map) {

    if (ancestors.isEmpty()) {
      ancestors.putAll(map);
    } else {

      final Set<String> keys = ancestors.keySet();

      final Set<String> mapKeys = map.keySet();

      for (String mapKey : mapKeys) {

        if (keys.contains(mapKey)) {

          final List<EvidenceDescriptorDtls> list = ancestors.get(mapKey);
          final List<EvidenceDescriptorDtls> mapList = map.get(mapKey);

          final List<EvidenceDescriptorDtls> result = mergeLists(list, mapList);

          ancestors.put(mapKey, result);
        } else {
          ancestors.put(mapKey, map.get(mapKey));
        }
      }
    }
  }

  /**
   * Returns a list of newly discovered unasssociated ancestors. 
   * Returns the elements of list2 that are not in list1, followed by all
   * elements of list1
   * 
   * @param list1
   * @param list2
   * @return merged list
   */
  List<EvidenceDescriptorDtls> mergeLists(
    final List<EvidenceDescriptorDtls> list1,
    final List<EvidenceDescriptorDtls> list2) {

    final List<EvidenceDescriptorDtls> newElements = new ArrayList<>();

    for (EvidenceDescriptorDtls dtls2 : list2) {

      boolean recordAlreadyExists = false;

      for (EvidenceDescriptorDtls dtls1 : list1) {

        if (dtls2.evidenceDescriptorID == dtls1.evidenceDescriptorID) {
          recordAlreadyExists = true;
          break;
        }
      }
      if (!recordAlreadyExists) {
        newElements.add(dtls2);
      }
    }

    // The result lists the new list2 elements first, then all of list1. For example, list1 [1,2]
    // and list2 [2,3] give [3,1,2].
    newElements.addAll(list1);

    return newElements;
  }

  /**
   * Merges the top-level ancestors with all descendants retrieved based on
   * list of descendants initially retrieved. All unassociated ancestors are
   * stored in the passed ancestors parameter map.
   * 
   * @param ancestors - map of unassociated ancestors.
   * @param fullList - list of all the descendants found for each descendant
   *  retrieved initially.
   * @return the list of business objects.
   */
  List<LinkedHashMap<Long, EvidenceDescriptorDtls>> mergeAll(
    final Map<String, List<EvidenceDescriptorDtls>> ancestors,
    final List<LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>>> fullList)
    throws AppException, InformationalException {

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> listOfObjects =
      new ArrayList<>();

    Map<String, List<EvidenceDescriptorDtls>> ancestorCopy = new HashMap<>();

    if (!fullList.isEmpty()) {
      for (LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> lhm : fullList) {

        // mergeAllItems clears and refills the map it is given, and leaves it empty on return. So
        // putAll restores exactly the top-level ancestors before each entry of fullList.
        ancestorCopy.putAll(ancestors);

        final LinkedHashMap<Long, EvidenceDescriptorDtls> mergedList =
          new LinkedHashMap<>();

        // retrieve all parents
        mergeAllItems(ancestorCopy, lhm, mergedList);

        // The object is skipped if an earlier object already contains all its keys, e.g. {1,2}
        // after {1,2,3}. In the reverse order both are kept.
        if (!businessObjectExists(listOfObjects, mergedList)) {
          listOfObjects.add(mergedList);
        }

      }
    } else {
      final LinkedHashMap<Long, EvidenceDescriptorDtls> mergedList =
        new LinkedHashMap<>();
      // With no descendants at all, the object is just the top-level ancestors. This call passes
      // the caller's map directly and leaves it empty on return.
      mergeAllItems(ancestors, new LinkedHashMap<>(), mergedList);
      if (!businessObjectExists(listOfObjects, mergedList)) {
        listOfObjects.add(mergedList);
      }
    }

    return listOfObjects;
  }

  boolean businessObjectExists(
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> listOfObjects,
    final LinkedHashMap<Long, EvidenceDescriptorDtls> businessObject) {

    boolean businessObjectExists = false;

    for (LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : listOfObjects) {
      if (lhm.keySet().containsAll(businessObject.keySet())) {
        businessObjectExists = true;
        break;

      }
    }

    return businessObjectExists;

  }

  /**
   * Stores all retrieved descendants and ancestors that are associated with
   * an evidence descriptor that was retrieved initially. Traverses upward in
   * the tree until there are no unassociated ancestors.
   * 
   * @param ancestors - map of all unassociated ancestors for a top-level
   *  ancestor.
   * @param fullList - list of all descendants for an ancestor.
   * @param mergedList - the list to which all descendants and ancestors
   *  found thus far should be added.
   */
  void mergeAllItems(
    final Map<String, List<EvidenceDescriptorDtls>> ancestors,
    final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> fullList,
    final LinkedHashMap<Long, EvidenceDescriptorDtls> mergedList)
    throws AppException, InformationalException {

    // retrieve all parents

    final List<EvidenceDescriptorDtls> parentList =
      getParentKeysFromAncestorMap(ancestors);

    // clear the map just in case there are duplicates
    ancestors.clear();

    /**
     * Addition of all top level ancestors of a business object
     */
    if (mergedList.isEmpty()) {
      // mergedList is empty only on the outermost call, so the top-level ancestors are added once.
      // Deeper levels are added through their parents' child lists below.
      for (EvidenceDescriptorDtls dtls : parentList) {
        mergedList.put(dtls.evidenceDescriptorID, dtls);
      }
    }

    // Iterate over all ancestors.

    for (EvidenceDescriptorDtls dtls : parentList) {

      // retrieve all the associated children using the map
      Map<String, List<EvidenceDescriptorDtls>> map =
        fullList.get(dtls.evidenceDescriptorID);

      // Place in map
      if (map != null) {

        /**
         * Store all unassociated ancestors found for the current ancestor.
         */
        updateAncestorsMap(ancestors, map);

        /**
         * Store all children of the current ancestor in the merged business
         * object
         */
        final Set<String> mapKeys = map.keySet();

        List<EvidenceDescriptorDtls> list = new ArrayList<>();

        for (String mapKey : mapKeys) {

          List<EvidenceDescriptorDtls> tempList = new ArrayList<>();

          tempList.addAll(map.get(mapKey));

          list.addAll(tempList);
        }

        for (EvidenceDescriptorDtls item : list) {
          mergedList.put(item.evidenceDescriptorID, item);
        }
      }
    }

    // The ancestors map now holds the children found at this level. The next call treats them as
    // parents and goes one level further down fullList. It stops at the first level whose
    // descriptors have no entry in fullList, leaving the map empty.
    if (!ancestors.isEmpty()) {
      mergeAllItems(ancestors, fullList, mergedList);
    }
  }

  /**
   * Finds other cases grouped by type that are related to a top-level ancestor
   * evidence descriptor passed.
   * 
   * @param topLevelAncestorsByType
   */
  Map<String, List<EvidenceDescriptorDtls>> findRelations(
    final Map<String, List<EvidenceDescriptorDtls>> topLevelAncestorsByType)
    throws AppException, InformationalException {

    /*
     * Return all evidence descriptors eligible for sharing for the successions
     * of the given top-level ancestors, grouped by type.
     */
    final Map<String, List<EvidenceDescriptorDtls>> fullList = new HashMap<>();
    final Set<String> keys = topLevelAncestorsByType.keySet();

    for (String key : keys) {

      final List<EvidenceDescriptorDtls> fullListForType = new ArrayList<>();

      final List<EvidenceDescriptorDtls> list =
        topLevelAncestorsByType.get(key);

      final Set<Long> successionIDs = new HashSet<>();

      /**
       * Retrieve all the successions for the ancestor type
       */
      for (EvidenceDescriptorDtls dtls : list) {
        successionIDs.add(dtls.successionID);
      }

      // Each succession is searched once per type, even when several ancestors share it. For
      // example, ancestors in successions 4, 4 and 9 give two searches.
      for (final Long successionID : successionIDs) {

        final SuccessionID successionIDKey = new SuccessionID();
        successionIDKey.successionID = successionID;

        EvidenceDescriptorDtlsList descriptorsBySuccession =
          EvidenceDescriptorFactory.newInstance()
            .searchBySuccessionID(successionIDKey);

        filterEvidenceList(descriptorsBySuccession);

        fullListForType.addAll(descriptorsBySuccession.dtls);
      }

      fullList.put(key, fullListForType);
    }

    sort(fullList);

    return fullList;
  }

  /**
   * Returns the top-level ancestors that were not originally present in the 
   * list of evidence descriptor keys passed to the workflow rule.
   * For instance, if studentExp and unearnedIncome are the descendants and 
   * student/alien/unearnedIncome are the parents as well as the top-level 
   * ancestors, then only alien would be returned in the map.
   * 
   * @param map
   */
  Map<String, List<EvidenceDescriptorDtls>> findMissingTopLevelAncestors(
    final Map<String, List<EvidenceDescriptorDtls>> map)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> firstGenChildren =
      findFirstGenChildren(map);

    // When no parent has children there are no further ancestors to find, and the input is
    // returned as is.
    if (firstGenChildren.isEmpty()) {
      return map;
    }
    final Map<String, List<EvidenceDescriptorDtls>> groupByType =
      new HashMap<>();
    final Map<String, List<EvidenceDescriptorDtls>> groupByTypeResult =
      new HashMap<>();

    final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> topLevelParents =
      new LinkedHashMap<>();

    final Set<Long> parentIDs = firstGenChildren.keySet();

    for (Long parentID : parentIDs) {

      Map<String, List<EvidenceDescriptorDtls>> childrenByType =
        firstGenChildren.get(parentID);

      Set<String> childrenTypes = childrenByType.keySet();

      for (String evType : childrenTypes) {

        List<EvidenceDescriptorDtls> childDescriptors =
          childrenByType.get(evType);

        for (EvidenceDescriptorDtls child : childDescriptors) {

          // topLevelParents is shared across children and not reset between them. A child without
          // parents leaves the previous child's entry in place, and that entry is added again; the
          // duplicates are removed below.
          retrieveTopLevelParents(child, topLevelParents);

          for (Map.Entry<Long, Map<String, List<EvidenceDescriptorDtls>>> item : topLevelParents
            .entrySet()) {

            final Map<String, List<EvidenceDescriptorDtls>> tempMap =
              item.getValue();

            final Set<String> tempMapKeys = tempMap.keySet();

            for (String tempMapKey : tempMapKeys) {
              List<EvidenceDescriptorDtls> list =
                groupByType.get(tempMapKey);

              if (list == null) {
                list = new ArrayList<>();
                list.addAll(tempMap.get(tempMapKey));
                groupByType.put(tempMapKey, list);
              } else {
                list.addAll(tempMap.get(tempMapKey));
                groupByType.put(tempMapKey, list);
              }

            }
          }
        }
      }

    }

    // Input types not reached through children are kept with their own lists. A type that was
    // reached keeps only the descriptors found through children.
    final Set<String> mapKeys = map.keySet();

    for (String mapKey : mapKeys) {
      if (groupByType.get(mapKey) == null) {
        groupByType.put(mapKey, map.get(mapKey));
      }
    }
    final Set<String> keys = groupByType.keySet();
    for (String key : keys) {

      Set<Long> descriptorIDs = new HashSet<>();

      List<EvidenceDescriptorDtls> descriptors = groupByType.get(key);

      List<EvidenceDescriptorDtls> finalList = new ArrayList<>();

      for (EvidenceDescriptorDtls dtls : descriptors) {

        /**
         * As similar parents may exist for different child descriptors,
         * add unique parent descriptors to final list
         */
        if (!descriptorIDs.contains(dtls.evidenceDescriptorID)) {
          finalList.add(dtls);

          descriptorIDs.add(dtls.evidenceDescriptorID);
        }
      }

      groupByTypeResult.put(key, finalList);

    }

    return groupByTypeResult;
  }

  /**
   * Traverses through a parent-child/descendant-ancestor chain until it finds
   * the evidence descriptor that has no parent. All the associated ancestors
   * at this level are stored in the ancestors map. So only the top-level parents
   * would end up in the map.
   * 
   * @param child
   * @param ancestors
   * @throws AppException
   * @throws InformationalException
   */
  void retrieveTopLevelParents(final EvidenceDescriptorDtls child,
  final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> ancestors)
      throws AppException, InformationalException {
    final Map<String, List<EvidenceDescriptorDtls>> map = getParents(child);

    // Each descriptor that has parents clears the map first. After the walk the map holds one
    // entry: the last descriptor visited that has parents, mapped to those parents. For a chain C,
    // B, A that entry is B:{A}.
    if (!map.isEmpty()) {

      /**
       * Clear the list of ancestors for the previous
       * child,
       */
      ancestors.clear();
      ancestors.put(child.evidenceDescriptorID, map);

    }

    for (List<EvidenceDescriptorDtls> item : map.values()) {

      for (EvidenceDescriptorDtls dtls : item) {
        retrieveTopLevelParents(dtls, ancestors);
      }
    }

  }

  /**
   * Retrieves all first-generation children for a list of parent descriptors.
   * 
   * @param list
   */
  LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> findFirstGenChildren(
    final Map<String, List<EvidenceDescriptorDtls>> list)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> firstGenChildren =
      new LinkedHashMap<>();

    final Set<String> parentTypes = list.keySet();

    for (String parentType : parentTypes) {

      final List<EvidenceDescriptorDtls> descriptors = list.get(parentType);

      for (EvidenceDescriptorDtls parent : descriptors) {

        Map<String, List<EvidenceDescriptorDtls>> map = getChildren(parent);

        // A parent is recorded when it has any child type, even one whose list the filter emptied.
        if (!map.isEmpty()) {
          firstGenChildren.put(parent.evidenceDescriptorID, map);
        }
      }

    }

    return firstGenChildren;
  }

  /**
   * Filters out those records that are not eligible for sharing from a list
   * of evidence descriptor details
   * 
   * @param list
   */
  void filterEvidenceList(EvidenceDescriptorDtlsList list) {

    final EvidenceDescriptorDtlsList filteredList =
      new EvidenceDescriptorDtlsList();

    for (EvidenceDescriptorDtls dtls : list.dtls) {
      if (isEligibleForSharing(dtls)) {
        filteredList.dtls.addRef(dtls);
      }
    }
    // The list is rebuilt in place, so callers holding it see the filtered contents.
    list.dtls.clear();
    list.dtls.addAll(filteredList.dtls);
  }

  /**
   * Checks if a descriptor is eligible for sharing between participants.
   * A descriptor is eligible if it is available for all participants or if it
   * is in the same list as the descriptor that was initially passed into this
   * workflow.
   * 
   * @param dtls
   * @return true if descriptor is eligible, false otherwise.
   */
  boolean isEligibleForSharing(EvidenceDescriptorDtls dtls) {

    // A descriptor passes if its status is globally eligible, or if its status is in the second
    // set and its ID is in the filtered starting list. Example: with ACTIVE in the global set and
    // CANCELED in the second set, an active descriptor always passes, a cancelled one passes only
    // if its ID is in globalDescriptorKeySet, and any other status fails. With both sets empty
    // nothing passes, so every relation lookup that goes through sort returns empty lists.
    // globalDescriptorKeySet must already be assigned whenever the second set holds the status.
    return (globallyEligibleEvidenceDescriptorStatusSet
      .contains(dtls.statusCode)
      || (eligibleEvidenceDescriptorStatusIfIncludedInOriginalListSet
        .contains(dtls.statusCode)
        && globalDescriptorKeySet
          .contains(dtls.evidenceDescriptorID)));
  }

  /**
   * If the ancestors map is empty, then the descriptor passed is the top-level
   * ancestor itself. Hence the descriptor itself is returned.
   * Else the last element in the ancestors map is returned and it is known to
   * be the top-level ancestor.
   * 
   * @param dtls
   * @param ancestors
   */
  Map<String, List<EvidenceDescriptorDtls>> getTopLevelAncestors(
    final EvidenceDescriptorDtls dtls,
    final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> ancestors) {

    // With no eligible parents the descriptor is its own top-level ancestor, returned as a
    // one-entry map keyed by its type.
    if (ancestors.isEmpty()) {

      final List<EvidenceDescriptorDtls> list = new ArrayList<>();
      final Map<String, List<EvidenceDescriptorDtls>> map = new HashMap<>();

      list.add(dtls);
      map.put(dtls.evidenceType, list);

      return map;
    }

    final List<Map.Entry<Long, Map<String, List<EvidenceDescriptorDtls>>>> entryList =
      new ArrayList<>(ancestors.entrySet());

    // retrieveAncestors puts each entry before recursing into that descriptor's parents, so the
    // last entry holds the parents of the descriptor visited last in its depth-first walk. For a
    // chain C, B, A (C's parent is B, B's parent is A) the entries are C:{B} then B:{A}, and {A}
    // is returned. With several parents, only the branch walked last decides the result. A
    // descriptor reached a second time keeps the position of its first visit, because re-putting a
    // LinkedHashMap key does not move it.
    return entryList.get(entryList.size() - 1).getValue();

  }

  /**
   * Traverses through a parent-child/descendant-ancestor chain and stores
   * all the ancestors in the ancestors map.
   * 
   * @param child
   * @param ancestors
   * @throws AppException
   * @throws InformationalException
   */
  void retrieveAncestors(final EvidenceDescriptorDtls child,
  final LinkedHashMap<Long, Map<String, List<EvidenceDescriptorDtls>>> ancestors)
      throws AppException, InformationalException {
    final Map<String, List<EvidenceDescriptorDtls>> map = getParents(child);

    if (!map.isEmpty()) {
      // Entries are put before recursing and nothing is cleared, so the map records every
      // descriptor that has parents, in depth-first order. getTopLevelAncestors depends on this
      // order.
      ancestors.put(child.evidenceDescriptorID, map);
    }

    for (List<EvidenceDescriptorDtls> item : map.values()) {

      for (EvidenceDescriptorDtls dtls : item) {
        retrieveAncestors(dtls, ancestors);
      }
    }

  }

  /**
   * Get the child descriptors associated with a parent descriptor
   * grouped by type
   * 
   * @param parent
   * @return a map of the associated children grouped by type for a parent
   * @throws AppException
   * @throws InformationalException
   */
  Map<String, List<EvidenceDescriptorDtls>> getChildren(
    EvidenceDescriptorDtls parent)
    throws AppException, InformationalException {

    final Map<String, List<EvidenceDescriptorDtls>> childrenGroupedByType =
      new HashMap<>();

    // Set up the abstract key using the parent's related details
    final EIEvidenceKey evKey = new EIEvidenceKey();
    evKey.evidenceID = parent.relatedID;
    evKey.evidenceType = parent.evidenceType;

    final ChildList children = getChildRelationshipKeyList(evKey);

    for (final ChildKey child : children.list.dtls) {

      // Maps abstract child key to child descriptor key
      final RelatedIDAndEvidenceTypeKey relatedKey =
        new RelatedIDAndEvidenceTypeKey();
      relatedKey.relatedID = child.childID;
      relatedKey.evidenceType = child.childType;

      final EvidenceDescriptorDtls descendant =
        EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(
          relatedKey);

      List<EvidenceDescriptorDtls> list =
        childrenGroupedByType.get(child.childType);

      /**
       * Check if list exists for the given child type. Else add the list to
       * the map for the given group of children
       */
      if (list == null) {

        list = new ArrayList<>();
        list.add(descendant);

        childrenGroupedByType.put(child.childType, list);

      } else
      /**
       * Do not add a child if it already exists in the list
       */
      if (!list.contains(descendant)) {

        list.add(descendant);
        childrenGroupedByType.put(child.childType,
          list);
      }

    }

    sort(childrenGroupedByType);

    return childrenGroupedByType;
  }

  /**
   * Get the parent descriptors associated with a child descriptor
   * grouped by type
   * 
   * @param child
   * @return a map of the associated parents grouped by type for a child
   * @throws InformationalException
   * @throws AppException
   */
  Map<String, List<EvidenceDescriptorDtls>> getParents(
    EvidenceDescriptorDtls child)
    throws AppException, InformationalException {

    final Map<String, List<EvidenceDescriptorDtls>> parentsGroupedByType =
      new HashMap<>();

    // Set up the abstract key using the child's related details
    final EIEvidenceKey evKey = new EIEvidenceKey();
    evKey.evidenceID = child.relatedID;
    evKey.evidenceType = child.evidenceType;

    final ParentList parents = getParentRelationshipKeyList(evKey);

    for (final ParentKey parent : parents.list.dtls) {

      // Maps abstract parent key to parent descriptor key
      final RelatedIDAndEvidenceTypeKey relatedKey =
        new RelatedIDAndEvidenceTypeKey();
      relatedKey.relatedID = parent.parentID;
      relatedKey.evidenceType = parent.parentType;

      final EvidenceDescriptorDtls ancestor =
        EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(
          relatedKey);

      List<EvidenceDescriptorDtls> list =
        parentsGroupedByType.get(parent.parentType);

      /**
       * Check if list exists for the given parent type. Else add the list to
       * the map for the given group of parents
       */
      if (list == null) {

        list = new ArrayList<>();
        list.add(ancestor);

        parentsGroupedByType.put(parent.parentType, list);

      } else
      /**
       * Do not add a parent if it already exists in the list
       */
      if (!list.contains(ancestor)) {
        list.add(ancestor);
      }

    }

    sort(parentsGroupedByType);

    return parentsGroupedByType;
  }

  /**
   * Besides ordering, this drops in place every descriptor that fails isEligibleForSharing. A type
   * whose descriptors are all dropped stays in the map with an empty list, so callers that test
   * map.isEmpty() still see that type as present. Lists are ordered by succession ID ascending,
   * then effectiveFrom. For example (succession 7, day 2), (3, day 9), (3, day 1) becomes (3, day
   * 1), (3, day 9), (7, day 2).
   */
  void sort(Map<String, List<EvidenceDescriptorDtls>> groupByType) {

    final CompositeComparator<EvidenceDescriptorDtls> comparator =
      new CompositeComparator<>();
    comparator.setMajor(new SuccessionIDComparator());
    comparator.setMinor(new EffectiveDateComparator());

    final Set<String> evidenceTypes = groupByType.keySet();
    for (String evidenceType : evidenceTypes) {

      List<EvidenceDescriptorDtls> list = groupByType.get(evidenceType);

      /**
       * Filter out all unusable evidence descriptors
       */
      filterEvidence(list);

      Collections.sort(list, comparator);

      groupByType.put(evidenceType, list);
    }

  }

  /**
   * Filters out all evidence descriptors that are not eligible for sharing
   * between participants
   * @param list
   */
  void filterEvidence(final List<EvidenceDescriptorDtls> list) {
    final EvidenceDescriptorDtlsList dtlsList =
      new EvidenceDescriptorDtlsList();

    for (EvidenceDescriptorDtls dtls : list) {
      dtlsList.dtls.addRef(dtls);
    }

    filterEvidenceList(dtlsList);

    // The caller's list is cleared and refilled, so the filter applies to the list object held in
    // the group map.
    list.clear();

    list.addAll(dtlsList.dtls);

  }

  /**
   * Check if an equivalent map has already been added to the Family Map
   */
  boolean mapExistsAlready(
    final LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> familyMap,
    final LinkedHashMap<Long, EvidenceDescriptorDtls> map) {
    boolean mapsAreEquals = false;

    List<LinkedHashMap<Long, EvidenceDescriptorDtls>> list =
      new ArrayList<>();

    list.addAll(familyMap.values());

    for (LinkedHashMap<Long, EvidenceDescriptorDtls> item : list) {

      // This compares key sets for equality only, so {1,2} counts as new beside {1,2,3}. Subsets
      // are handled later by removeOverlaps, and only for absent parent objects.
      if (item.keySet().equals(map.keySet())) {
        mapsAreEquals = true;
        break;
      }
    }
    return mapsAreEquals;
  }

  /**
   * Method to return the family map
   * 
   * @return the family map
   * @throws InformationalException
   * @throws AppException
   */
  public LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> getFamilyMap()
    throws AppException, InformationalException {

    // Every call rebuilds the map from the keys given at construction, reading all descriptors
    // again.
    mapBusinessObjectFamily(this.evidenceDescriptorList);
    return familyMap;
  }

  /**
   * Set up business object instance types
   */
  void setUpBizObjectInstanceTypes() {

    final List<String> alienTypes = new ArrayList<>();

    alienTypes.add(kAlienEvType);
    alienTypes.add(kAlienSponsorEvType);

    // The type lists below share no type, which getBizObjectType relies on to find at most one
    // group. Calling this again only overwrites the same keys.
    bizObjectMap.put(kAlien, alienTypes);

    final List<String> absentParentTypes = new ArrayList<>();
    absentParentTypes.add(kAbsentParentEvType);
    absentParentTypes.add(kChildSupportEnforcementEvType);
    bizObjectMap.put(kAbsentParent, absentParentTypes);

    final List<String> unearnedIncomeTypes = new ArrayList<>();
    unearnedIncomeTypes.add(kUnearnedIncomeEvType);
    unearnedIncomeTypes.add(kUnearnedRentIncomeExpEvType);
    unearnedIncomeTypes.add(kMedicalExpenseEvType);
    unearnedIncomeTypes.add(kStudentEvType);
    bizObjectMap.put(kUnearnedIncome, unearnedIncomeTypes);

    final List<String> propertyTypes = new ArrayList<>();
    propertyTypes.add(kPropertyEvType);
    bizObjectMap.put(kProperty, propertyTypes);

    final List<String> liquidResourceTypes = new ArrayList<>();
    liquidResourceTypes.add(kLiquidResourcesEvType);
    bizObjectMap.put(kLiquidResource, liquidResourceTypes);

    final List<String> incomeTypes = new ArrayList<>();

    incomeTypes.add(kIncomeEvType);

    bizObjectMap.put(kIncome, incomeTypes);

    final List<String> enrollmentTypes = new ArrayList<>();
    enrollmentTypes.add(kEnrollmentEvType);
    bizObjectMap.put(kEnrollment, enrollmentTypes);

  }

  /**
   * Set up the Objects and their instances
   */
  void setUpObjectInstances() {

    final List<String> taxFilingChildren = new ArrayList<>();

    taxFilingChildren.add(kTaxRelationshipFilerEvType);

    // Each entry lists the child types grouped for a parent type in processSimplexBizObject; the
    // two types are mapped to each other.
    objectInstances.put(kTaxFilerEvType, taxFilingChildren);

    final List<String> taxDependentParents = new ArrayList<>();

    taxDependentParents.add(kTaxFilerEvType);

    objectInstances.put(kTaxRelationshipFilerEvType, taxDependentParents);

  }

  /**
   * Returns all object instances
   * @return objectInstances
   */
  Map<String, List<String>> getObjectInstances() {
    return objectInstances;
  }

  /**
   * Get the child relationship key list associated with the agiven id and
   * type
   * 
   * @param the key to the evidence descriptor in question
   * @return the child list
   * @throws AppException
   * @throws InformationalException
   */
  ChildList getChildRelationshipKeyList(final EIEvidenceKey key)
    throws AppException, InformationalException {

    ChildList childList = new ChildList();

    ParentTypeAndStatusesKey parentTypeAndStatusesKey =
      new ParentTypeAndStatusesKey();
    parentTypeAndStatusesKey.parentID = key.evidenceID;
    parentTypeAndStatusesKey.parentType = key.evidenceType;
    // Children in these four statuses are always returned here; they are still filtered later by
    // isEligibleForSharing in sort.
    parentTypeAndStatusesKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    parentTypeAndStatusesKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    parentTypeAndStatusesKey.statusCode3 =
      EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
    parentTypeAndStatusesKey.statusCode4Opt =
      EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED;

    /**
     * Get all the child cases references for Active and In-Edit cases
     */
    childList.list = EvidenceRelationshipFactory.newInstance()
      .searchByParentAndStatuses(parentTypeAndStatusesKey);

    /**
     * Get all the cancelled evidence cases
     */
    parentTypeAndStatusesKey = new ParentTypeAndStatusesKey();
    parentTypeAndStatusesKey.parentID = key.evidenceID;
    parentTypeAndStatusesKey.parentType = key.evidenceType;
    parentTypeAndStatusesKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.CANCELED;

    final ChildList cancelledChildList = new ChildList();

    cancelledChildList.list = EvidenceRelationshipFactory.newInstance()
      .searchByParentAndStatuses(parentTypeAndStatusesKey);

    /**
     * Add each child found to the list if the evidence descriptor associated
     * is on the same list as the initial list passed into the workflow rule
     */
    for (ChildKey cancelledChild : cancelledChildList.list.dtls.items()) {

      final RelatedIDAndEvidenceTypeKey relatedKey =
        new RelatedIDAndEvidenceTypeKey();
      relatedKey.relatedID = cancelledChild.childID;
      relatedKey.evidenceType = cancelledChild.childType;

      final EvidenceDescriptorDtls evidenceDesc =
        EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(
          relatedKey);

      // Cancelled children are added only when their descriptor is in the filtered starting list.
      // This needs globalDescriptorKeySet to be assigned.
      if (globalDescriptorKeySet
        .contains(evidenceDesc.evidenceDescriptorID)) {

        childList.list.dtls.add(cancelledChild);
      }
    }

    return childList;
  }

  /**
   * Retrieves the parent relationship keys associated with an evidence
   * descriptor
   * 
   * @param key to the child evidence descriptor in question
   * @return the parent list
   * @throws AppException
   * @throws InformationalException
   */
  ParentList getParentRelationshipKeyList(final EIEvidenceKey key)
    throws AppException, InformationalException {

    ParentList parentList = new ParentList();

    final ChildTypeAndStatusesKey childTypeAndStatusesKey =
      new ChildTypeAndStatusesKey();
    childTypeAndStatusesKey.childID = key.evidenceID;
    childTypeAndStatusesKey.childType = key.evidenceType;
    // Unlike children, parents are looked up only in these four statuses, so cancelled parents are
    // never returned.
    childTypeAndStatusesKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    childTypeAndStatusesKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    childTypeAndStatusesKey.statusCode3 =
      EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;
    childTypeAndStatusesKey.statusCode4Opt =
      EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED;

    /**
     * Get all the parent cases references for Active and In-Edit cases
     */
    parentList.list = EvidenceRelationshipFactory.newInstance()
      .searchByChildAndStatuses(childTypeAndStatusesKey);

    return parentList;
  }

  /**
   * Field the absent parent business object
   * 
   * @param parents
   * @param bizObjectList
   * @throws AppException
   * @throws InformationalException
   */
  void processAbsentParentBizObject(
    final Map<String, List<EvidenceDescriptorDtls>> parents,
    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectList)
    throws AppException, InformationalException {

    final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObject =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> cseTempObjectsBySuccession =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> cseObjectsBySuccession =
      new LinkedHashMap<>();

    final LinkedHashMap<Long, LinkedHashMap<Long, EvidenceDescriptorDtls>> csObjectsBySuccession =
      new LinkedHashMap<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjWithCSList =
      new ArrayList<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjWithoutCS =
      new ArrayList<>();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> bizObjectWithoutChildSupportList =
      new ArrayList<>();

    final Set<String> keys = parents.keySet();

    for (final String key : keys) {

      if (key.equals(kAbsentParentEvType)) {

        List<EvidenceDescriptorDtls> list = parents.get(key);

        for (EvidenceDescriptorDtls dtls : list) {
          bizObject.put(dtls.evidenceDescriptorID, dtls);
        }

        for (EvidenceDescriptorDtls dtls : list) {

          final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
            getChildrenForParent(dtls);

          /**
           * Traverse all child records
           */
          final Set<String> childrenKeys = childrenByType.keySet();

          for (String childKey : childrenKeys) {

            if (childKey.equals(kAbsentParentCSEvType)) {

              List<EvidenceDescriptorDtls> children =
                childrenByType.get(childKey);

              Set<Long> successionIDs = new HashSet<Long>();

              for (EvidenceDescriptorDtls childDtls : children) {
                if (successionIDs.contains(childDtls.successionID)) {
                  LinkedHashMap<Long, EvidenceDescriptorDtls> tempObj =
                    csObjectsBySuccession.get(childDtls.successionID);
                  tempObj.put(childDtls.evidenceDescriptorID, childDtls);
                  csObjectsBySuccession.put(childDtls.successionID, tempObj);
                } else {
                  LinkedHashMap<Long, EvidenceDescriptorDtls> csObj =
                    new LinkedHashMap<Long, EvidenceDescriptorDtls>();
                  csObj.put(childDtls.evidenceDescriptorID, childDtls);
                  csObjectsBySuccession.put(childDtls.successionID, csObj);
                }
                successionIDs.add(childDtls.successionID);
              }
            }
          }
        }
      }
    }

    /**
     * starts bizobj creation logic
     */
    if (!csObjectsBySuccession.isEmpty()) {

      final Set<Long> successionIDs = csObjectsBySuccession.keySet();

      for (final Long successionID : successionIDs) {

        final LinkedHashMap<Long, EvidenceDescriptorDtls> csObject =
          csObjectsBySuccession.get(successionID);

        final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObj =
          new LinkedHashMap<>();

        // One object is built per child support succession, each with every absent parent
        // descriptor.
        bizObj.putAll(bizObject);
        bizObj.putAll(csObject);

        bizObjWithCSList.add(bizObj);

      }

    } else {
      if (!bizObject.isEmpty()) {
        bizObjWithoutCS.add(bizObject);
      }
    }

    for (final String key : keys) {

      if (key.equals(kChildSupportEnforcementEvType)) {

        final List<EvidenceDescriptorDtls> cseParents = parents.get(key);

        final Set<Long> successionIDs = new HashSet<Long>();

        for (EvidenceDescriptorDtls cseParent : cseParents) {

          if (successionIDs.contains(cseParent.successionID)) {

            final LinkedHashMap<Long, EvidenceDescriptorDtls> tempObj =
              cseObjectsBySuccession.get(cseParent.successionID);

            tempObj.put(cseParent.evidenceDescriptorID, cseParent);

            cseObjectsBySuccession.put(cseParent.successionID, tempObj);

          } else {

            final LinkedHashMap<Long, EvidenceDescriptorDtls> cseObj =
              new LinkedHashMap<>();

            cseObj.put(cseParent.evidenceDescriptorID, cseParent);

            cseObjectsBySuccession.put(cseParent.successionID, cseObj);

          }

          successionIDs.add(cseParent.successionID);

        }

      }
    }

    final Set<Long> successions = cseObjectsBySuccession.keySet();

    for (final Long succession : successions) {

      final LinkedHashMap<Long, EvidenceDescriptorDtls> cseTempObj =
        new LinkedHashMap<>();

      final LinkedHashMap<Long, EvidenceDescriptorDtls> cseObj =
        cseObjectsBySuccession.get(succession);

      final Set<Long> descriptorIDs = cseObj.keySet();

      for (final Long descriptorID : descriptorIDs) {

        final LinkedHashMap<Long, EvidenceDescriptorDtls> absenteeismObj =
          new LinkedHashMap<>();

        final Map<String, List<EvidenceDescriptorDtls>> childrenByType =
          getChildrenForParent(cseObj.get(descriptorID));

        final Set<String> childrenKeys = childrenByType.keySet();

        for (String childKey : childrenKeys) {

          final List<EvidenceDescriptorDtls> children =
            childrenByType.get(childKey);

          for (EvidenceDescriptorDtls absentee : children) {

            // Children of every type under each enforcement descriptor are added, not only
            // absenteeism ones.
            absenteeismObj.put(absentee.evidenceDescriptorID, absentee);

          }

        }

        // cseTempObj belongs to the succession, so it accumulates across that succession's
        // descriptors, and the last put leaves the full object.
        cseTempObj.putAll(cseObj);
        cseTempObj.putAll(absenteeismObj);

        cseTempObjectsBySuccession.put(succession, cseTempObj);

      }

    }

    cseObjectsBySuccession.clear();
    cseObjectsBySuccession.putAll(cseTempObjectsBySuccession);

    final Set<Long> successionIDs = cseObjectsBySuccession.keySet();

    final List<LinkedHashMap<Long, EvidenceDescriptorDtls>> tempBizObjWithCSList =
      new ArrayList<>();

    if (!successionIDs.isEmpty()) {

      for (final Long successionID : successionIDs) {

        long cseChildCPR = 0;

        final LinkedHashMap<Long, EvidenceDescriptorDtls> cseObj =
          cseObjectsBySuccession.get(successionID);

        final Collection<EvidenceDescriptorDtls> cseValues =
          cseObj.values();

        for (EvidenceDescriptorDtls dtls : cseValues) {
          if (dtls.evidenceType.equals(kChildSupportEnforcementEvType)) {

            // This takes the child case participant role of the first enforcement descriptor found
            // in the succession; the match below compares only this value.
            cseChildCPR = getCSEChildCPR(dtls.relatedID);

            break;

          }
        }

        // Every child support object is copied once per enforcement succession, whether or not it
        // matches. So 2 enforcement successions and 3 child support objects give 6 objects. Copies
        // with equal key sets are dropped later by mapExistsAlready in mapBusinessObjectFamily.
        if (!csObjectsBySuccession.isEmpty()) {
          for (int j = 0; j < bizObjWithCSList.size(); j++) {

            LinkedHashMap<Long, EvidenceDescriptorDtls> lhm =
              bizObjWithCSList.get(j);

            final LinkedHashMap<Long, EvidenceDescriptorDtls> lhm_temp =
              new LinkedHashMap<>();

            lhm_temp.putAll(lhm);

            final Collection<EvidenceDescriptorDtls> values =
              lhm.values();

            for (Iterator<EvidenceDescriptorDtls> i =
              values.iterator(); i.hasNext();) {
              final EvidenceDescriptorDtls dtls =
                i.next();

              if (dtls.evidenceType.equals(kAbsentParentCSEvType)) {

                final long chdCaseParticipantRoleID =
                  getAbsParCSCPRDtls(dtls.relatedID);

                // An enforcement succession joins a child support object when one of that object's
                // child support records names the same child case participant role.
                if (chdCaseParticipantRoleID == cseChildCPR) {

                  lhm_temp.putAll(cseObj);
                }
              }
            }

            tempBizObjWithCSList.add(lhm_temp);

          }
        } else {

          // Without child support objects, each enforcement succession gets its own object
          // together with the absent parents, if any.
          if (!cseObj.isEmpty()) {

            final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObjectWithoutCSObj =
              new LinkedHashMap<>();

            if (!bizObjWithoutCS.isEmpty()) {
              bizObjectWithoutCSObj.putAll(bizObjWithoutCS.get(0));
            }

            bizObjectWithoutCSObj.putAll(cseObj);

            bizObjectWithoutChildSupportList.add(bizObjectWithoutCSObj);

          }
        }
      }
    } else if (!bizObjWithoutCS.isEmpty()) {

      final LinkedHashMap<Long, EvidenceDescriptorDtls> bizObjectWithoutCSObj =
        new LinkedHashMap<>();

      bizObjectWithoutCSObj.putAll(bizObjWithoutCS.get(0));

      bizObjectWithoutChildSupportList.add(bizObjectWithoutCSObj);

    }

    // When there are no enforcement successions, the child support objects are kept as built.
    if (!tempBizObjWithCSList.isEmpty()) {

      bizObjWithCSList.clear();
      bizObjWithCSList.addAll(tempBizObjWithCSList);

    }

    // Each object is rebuilt in type order: absent parent, enforcement, child support, then
    // absenteeism. Entries of any other type, such as other children added under enforcement
    // descriptors above, are left out of these objects.
    for (final LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : bizObjWithCSList) {

      final LinkedHashMap<Long, EvidenceDescriptorDtls> temp =
        new LinkedHashMap<>();

      Set<Long> lhmKeys = lhm.keySet();

      for (Long lhmKey : lhmKeys) {

        if (lhm.get(lhmKey).evidenceType.equals(kAbsentParentEvType)) {
          temp.put(lhmKey, lhm.get(lhmKey));
        }
      }

      for (Long lhmKey : lhmKeys) {

        if (lhm.get(lhmKey).evidenceType
          .equals(kChildSupportEnforcementEvType)) {
          temp.put(lhmKey, lhm.get(lhmKey));
        }
      }

      for (Long lhmKey : lhmKeys) {

        if (lhm.get(lhmKey).evidenceType.equals(kAbsentParentCSEvType)) {
          temp.put(lhmKey, lhm.get(lhmKey));
        }
      }

      for (Long lhmKey : lhmKeys) {

        if (lhm.get(lhmKey).evidenceType.equals(kAbsenteeismEvType)) {
          temp.put(lhmKey, lhm.get(lhmKey));
        }
      }

      bizObjectList.add(temp);

    }

    // Objects without child support are added last and are not reordered.
    for (final LinkedHashMap<Long, EvidenceDescriptorDtls> lhm : bizObjectWithoutChildSupportList) {
      bizObjectList.add(lhm);
    }
  }

  /**
   * Gets the Child Support Enforcement Child Case Participant Role ID
   * 
   * @param relatedID
   * @return childCaseParticipantRoleID
   * @throws AppException
   * @throws InformationalException
   */
  Long getCSEChildCPR(final long relatedID)
    throws AppException, InformationalException {

    final EvidenceID evidenceID = new EvidenceID();
    evidenceID.evidenceID = relatedID;

    final StringBuffer sqlStr = new StringBuffer(kStringBufferSize);
    // This reads the child case participant role of the enforcement record whose evidence ID
    // equals relatedID. The :evidenceID bind comes from the evidenceID field set above, and the
    // INTO name from the field returned below.
    sqlStr.append(
      "SELECT ChildSupportEnforcement.childCaseParticipantRoleID INTO :childCaseParticipantRoleID FROM ChildSupportEnforcement WHERE ChildSupportEnforcement.evidenceID = :evidenceID");

    Object norvoraValue =
      DynamicDataAccess.executeNs(CSECPRDtls.class, evidenceID, false, sqlStr
        .toString());

    return ((CSECPRDtls) norvoraValue).childCaseParticipantRoleID;
  }

  /**
   * Gets the absent parent child support child participant role ID
   * 
   * @param relatedID
   * @return chdCaseParticipantRoleID
   * @throws AppException
   * @throws InformationalException
   */
  Long getAbsParCSCPRDtls(final long relatedID)
    throws AppException, InformationalException {

    final EvidenceID evidenceID = new EvidenceID();
    evidenceID.evidenceID = relatedID;

    final StringBuffer sqlStr = new StringBuffer(kStringBufferSize);
    // This reads the child case participant role of the child support record whose evidence ID
    // equals relatedID, binding and returning the same way as getCSEChildCPR.
    sqlStr.append(
      "SELECT AbParChildSupport.chdCaseParticipantRoleID INTO :chdCaseParticipantRoleID FROM AbParChildSupport WHERE AbParChildSupport.evidenceID = :evidenceID");

    Object norvoraValue =
      DynamicDataAccess.executeNs(AbsParCSCPRDtls.class, evidenceID, false,
        sqlStr.toString());

    return ((AbsParCSCPRDtls) norvoraValue).chdCaseParticipantRoleID;
  }
}
