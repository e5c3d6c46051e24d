package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.sl.impl.ConfigUtil;
import norvora.codetable.CASEPARTICIPANTROLETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.RECORDSTATUS;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.intf.CaseParticipantRole;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDKey;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoFullDetails;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.CaseIDEvidenceTypeAndParticipantIDKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.fact.EvidenceControllerFactory;
import norvora.core.sl.infrastructure.impl.Evidence2Compare;
import norvora.core.sl.infrastructure.impl.Evidence2CompareMap;
import norvora.core.sl.infrastructure.impl.EvidenceController;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.impl.EvidenceMap;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.core.sl.infrastructure.struct.EvidencePeriod;
import norvora.core.sl.struct.CaseIDKey;
import norvora.core.sl.struct.EvidenceCaseKey;
import norvora.core.sl.struct.EvidenceKey;
import norvora.core.sl.struct.ViewCaseParticipantRoleDetailsList;
import norvora.core.sl.struct.ViewCaseParticipantRole_boKey;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stateless helpers for reading evidence descriptors and case participant roles during business
 * object resolution. Create instances through Guice, because configUtil is filled only by
 * injection and getBrokerConfiguration reads it.
 */
public class BORUtil {

  /**
   * Set only when Guice builds this object. A plain "new BORUtil()" leaves it null, and
   * getBrokerConfiguration would then throw a NullPointerException.
   */
  @Inject
  private ConfigUtil configUtil;

  /**
   * Taken from the global injector in the field initialiser, so it is set however this object is
   * created, unlike configUtil.
   */
  private final Evidence2CompareMap kEvidence2CompareMap =
    (Evidence2CompareMap) GuiceWrapper.getInjector().getInstance(
      Evidence2CompareMap.class);

  /**
   * Uses evidence type to lookup the evidence broker associated with the
   * evidence type and returns an evidence interface for this broker.
   *
   * @param evidenceType
   *          Evidence type
   * @return Evidence interface - evidence broker associated with evidence type
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException Generic exception to provide information
   *           about application
   */
  public EvidenceInterface getEvidenceInterface(String evidenceType)
    throws AppException, InformationalException {

    EvidenceMap map = EvidenceController.getEvidenceMap();

    // The lookup is keyed by the evidence type code. The cast assumes the registered handler for
    // that type implements EvidenceInterface.
    return (EvidenceInterface) map.getEvidenceType(evidenceType);
  }

  /**
   * Reads the case Participant Roles that are involved in a case with a given
   * evidence.
   * <p>
   * The case and list of participants of a case are derived using the evidence
   * object from the appropriate evidence broker.
   * </p>
   *
   * @param evidenceKey evidence keys
   * @return List of case participants related to a given evidence.
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException If the evidence type is invalid or the
   *           evidence could not be read.
   *
   */
  public CaseParticipantRoleDtlsList readCaseParticipantsRelatedToEvidence(
    EIEvidenceKey evidenceKey) throws AppException, InformationalException {

    // Obtain an evidence interface for the evidence type
    EvidenceInterface evidenceInterface =
      getEvidenceInterface(evidenceKey.evidenceType);

    // ask the evidence interface for the case participant as known by the
    // evidence broker
    return evidenceInterface.getCaseParticipantRoles(evidenceKey);
  }

  /**
   * Read all the case participants that are related to a given case.
   *
   * @param caseID Case ID
   * @return List of case participants for the given case ID
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException If the case does not exist or can not be
   *           read.
   */
  public CaseParticipantRoleDtlsList readCaseParticipantForCase(long caseID)
    throws AppException, InformationalException {

    // Obtain case participant facotry
    CaseParticipantRole caseParticipantRoleObj =
      CaseParticipantRoleFactory.newInstance();

    // get case participants for a given case
    CaseParticipantRole_eoCaseIDKey cprCaseKey =
      new CaseParticipantRole_eoCaseIDKey();

    cprCaseKey.caseID = caseID;

    return caseParticipantRoleObj.searchByCaseID(cprCaseKey);
  }

  /**
   * Read the evidence descriptor list for a given case and concern role.
   * <p>
   * The evidence addressed in this operation is active with status of "ACTIVE"
   * or status "INEDIT".
   * </p>
   *
   * @param caseID Case ID
   * @param concernRoleID Concern role
   * @param evidenceType Evidence type
   * @return List of evidence for the case and concern role
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException If the case, concern role or evidence type
   *           can not be read.
   */
  public EvidenceDescriptorDtlsList
    readEvidenceDescriptorListOfTypeForCaseAndConcernRole(long caseID,
      long concernRoleID, String evidenceType) throws AppException,
        InformationalException {

    // get the evidence descriptors of a given type carried on a case for a
    // specific case participant.

    // Obtain evidence descriptor facotry
    EvidenceDescriptor evidenceDescriptorObj =
      EvidenceDescriptorFactory.newInstance();

    CaseIDEvidenceTypeAndParticipantIDKey caseIDEvidenceTypeAndParticipantIDKey =
      new CaseIDEvidenceTypeAndParticipantIDKey();

    caseIDEvidenceTypeAndParticipantIDKey.caseID = caseID;
    caseIDEvidenceTypeAndParticipantIDKey.evidenceType = evidenceType;
    caseIDEvidenceTypeAndParticipantIDKey.participantID = concernRoleID;

    // Obtain evidence descriptor list given a case, concern role and evidence
    // type
    EvidenceDescriptorDtlsList targetEvidenceDescriptorList =
      evidenceDescriptorObj.searchByCaseIDParticipantIDAndType(
        caseIDEvidenceTypeAndParticipantIDKey);

    // Create acceptable evidence descriptor status list
    List<String> evidenceDescriptorStatusList = new ArrayList<>();

    // Only ACTIVE and INEDIT descriptors survive the filter. Candidates, canceled or superseded
    // records of the same type are dropped here.
    evidenceDescriptorStatusList.add(EVIDENCEDESCRIPTORSTATUS.ACTIVE);

    evidenceDescriptorStatusList.add(EVIDENCEDESCRIPTORSTATUS.INEDIT);

    // filter out evidence descriptor without the acceptable status list
    targetEvidenceDescriptorList =
      filterEvidenceDescriptorDtlsByStatus(targetEvidenceDescriptorList,
        evidenceDescriptorStatusList);

    return targetEvidenceDescriptorList;

  }

  /**
   * Filters out evidence descriptor details not with given statuses.
   *
   * @param descriptors Evidence descriptor details
   * @param acceptableStatuses List of acceptable evidence descriptor statuses
   * @return A list of evidence descriptor details with acceptable statuses
   */
  EvidenceDescriptorDtlsList filterEvidenceDescriptorDtlsByStatus(
    EvidenceDescriptorDtlsList descriptors,
    List<String> acceptableStatuses) throws AppException, InformationalException {

    EvidenceDescriptorDtlsList filteredList =
      new EvidenceDescriptorDtlsList();

    // The input list is left unchanged and input order is kept. An empty status list gives an
    // empty result.
    for (EvidenceDescriptorDtls dtls: descriptors.dtls) {

      // Check if the evidence descriptor is with the acceptable status list
      if (acceptableStatuses.contains(dtls.statusCode)) {
        // The same descriptor objects are shared with the input list, not copied. A change to one
        // is seen through both lists.
        filteredList.dtls.add(dtls);
      }

    }

    return filteredList;

  }

  /**
   * Reads the active broker configuration based on a given evidence broker
   * resolver Target evidence record to resolve and Source evidence record to
   * resolve.
   * @param input bor input
   * @return Broker configuration
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException If any parts of broker configuration can
   *           not be read.
   */
  public EvidenceBrokerConfigDtls getBrokerConfiguration(
    EvidenceRecordResolverInput input) throws AppException,
      InformationalException {

    // Read the active broker configuration
    return configUtil.getActiveConfigDtls(input.getTargetCaseID(),
      input.getTargetEvidenceTypeCode(), input.getConfigShareCaseID(),
      input.getSourceEvidenceTypeCode());
  }

  /**
   * Reads the evidence descriptor details for a given evidence ID and evidence
   * type.
   * @param evidenceID evidence ID
   * @param type evidence type
   * @return Evidence descriptor details for given evidence ID and evidence
   *         type
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException If the evidence descriptor for given
   *           evidence ID and evidence type can not be read.
   */
  public EvidenceDescriptorDtls readEvidenceDescriptorDtlsByEvidenceIDAndType(
    long evidenceID,
    String type) throws AppException, InformationalException {

    // Obtain the evidence descriptor associated with the evidence record.
    RelatedIDAndEvidenceTypeKey key = new RelatedIDAndEvidenceTypeKey();

    key.evidenceType = type;
    key.relatedID = evidenceID;

    return EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(key);
  }

  /**
   * Lists all other evidence of this type and for this participant that belong
   * to the given case.
   *
   * @param borEvidence
   *          Source evidence whose case, participant and evidence type are
   *          used
   * @return List of Evidence Descriptors
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException If any of the existing evidence for the
   *           given case, participant role ID and evidence type can not be
   *           read.
   */
  List<BOREvidence>
    listAllOtherEvidenceOfThisTypeAndForThisParticipantAndCase(
      BORSourceEvidence borEvidence)
      throws AppException,
        InformationalException {

    // The lookup below returns only ACTIVE and INEDIT descriptors. If the source is in another
    // status, nothing matches it and no entry is removed.
    EvidenceDescriptorDtls sourceBOREvidenceDescriptorDtls =
      borEvidence.getEvidenceDescriptorDtls();

    // Get active evidences across all share sets
    List<BOREvidence> activeSourceEvidenceDescriptorDtlsList =
      BORSourceEvidence.createBOREvidenceListFromDescriptors(
        readEvidenceDescriptorListOfTypeForCaseAndConcernRole(
          sourceBOREvidenceDescriptorDtls.caseID,
          sourceBOREvidenceDescriptorDtls.participantID,
          sourceBOREvidenceDescriptorDtls.evidenceType),
        borEvidence.getConfigShareCaseID());

    // Removing itself from the evidence list
    for (Iterator<BOREvidence> iterator =
      activeSourceEvidenceDescriptorDtlsList.iterator(); iterator.hasNext();) {

      BOREvidence borEvidenceInternal = iterator.next();

      // Matched by descriptor ID rather than object identity, because the list holds newly built
      // wrappers. Every entry with this ID is removed.
      if (borEvidenceInternal.getEvidenceDescriptorDtls().evidenceDescriptorID == sourceBOREvidenceDescriptorDtls.evidenceDescriptorID) {

        // Iterator.remove is used so the list can shrink while it is being walked without a
        // ConcurrentModificationException.
        iterator.remove();

      }
    }

    // A new list owned by the caller, empty when the source is the only matching record.
    return activeSourceEvidenceDescriptorDtlsList;
  }

  /**
   * Filter list of evidence by succession ID and remove evidence with
   * effective date after the last acceptable date.
   *
   * @param successionID Succession ID
   * @param lastAcceptableDate Last acceptable date
   * @param borEvidenceList List of evidence with {@link BOREvidence} type
   * @return List of {@link BOREvidence} filtered by succession ID and evidence
   *         before or equal to the last acceptable date.
   */
  List<BOREvidence> filterBySuccessionIDAndRemoveAnyEvidenceWithEffectiveDateAfter(
    long successionID,
    Date lastAcceptableDate,
    List<BOREvidence> borEvidenceList) {

    // filter list of other source evidences matching the same succession set as
    // the source evidence
    List<BOREvidence> listOfOtherSourceEvidencesInSuccessionSet =
      filterBySuccessionID(successionID, borEvidenceList);

    // filter list of other source evidences with effective date on or before
    // the last acceptable date.
    return filterOutEvidenceWithEffectiveDateAfter(lastAcceptableDate,
      listOfOtherSourceEvidencesInSuccessionSet);

  }

  /**
   * Removes any evidence from the list with effective date after the given
   * date.
   *
   * @param lastAcceptableDate Last acceptable date for the evidence to be
   *          included in the list
   * @param borEvidenceList List of {@link BOREvidence}
   * @return List of {@link BOREvidence}, sorted by effective date, with all
   *         evidence with no effective date or effective date before or equal
   *         to lastAcceptableDate.
   */
  List<BOREvidence> filterOutEvidenceWithEffectiveDateAfter(
    Date lastAcceptableDate,
    List<BOREvidence> borEvidenceList) {

    List<BOREvidence> evidencesWithEffectiveDateBeforeOrEqualToGivenDate =
      new ArrayList<BOREvidence>();

    // sort the evidence in the list by effective date.
    sortByEffectiveDate(borEvidenceList);

    for (BOREvidence borEvidence: borEvidenceList) {

      Date effectiveDate =
        borEvidence.getEvidenceDescriptorDtls().effectiveFrom;

      // keep evidence without effective date or effective on or before the
      // last acceptable date.
      if ((effectiveDate == null) ||
        (!effectiveDate.after(lastAcceptableDate))) {

        evidencesWithEffectiveDateBeforeOrEqualToGivenDate.add(borEvidence);
      }

    }

    return evidencesWithEffectiveDateBeforeOrEqualToGivenDate;
  }

  /**
   * Filter {@link BOREvidence} list by given succession id.
   *
   * @param successionID Succession Id
   * @param borEvidenceList List of evidence of {@link BOREvidence} type
   * @return Filtered list of {@link BOREvidence} matching a given succession id
   */
  List<BOREvidence> filterBySuccessionID(long successionID,
    List<BOREvidence> borEvidenceList) {

    List<BOREvidence> filteredList = new ArrayList<BOREvidence>();

    // filter in the evidence to be processed only which belongs to the given
    // succession ID
    for (BOREvidence evidence: borEvidenceList) {

      // Compares the primitive succession IDs. A list with no match gives an empty result.
      if (evidence.getEvidenceDescriptorDtls().successionID == successionID) {

        filteredList.add(evidence);

      }

    }

    return filteredList;

  }

  /**
   * Sort the {@link BOREvidence} by effective date. Null effective dates are
   * filtered to the start of the list.
   *
   * @param borEvidenceList List of {@link BOREvidence} to sort
   */
  void sortByEffectiveDate(List<BOREvidence> borEvidenceList) {

    // sort the results by Effective date
    Collections.sort(borEvidenceList, new Comparator<BOREvidence>() {

      // Entries with a null effective date sort first, then dates ascend. Collections.sort is
      // stable, so entries with equal dates keep their input order.
      @Override
      public int compare(BOREvidence o1, BOREvidence o2) {

        Date o1EffectiveDate =
          o1.getEvidenceDescriptorDtls().effectiveFrom;

        Date o2EffectiveDate =
          o2.getEvidenceDescriptorDtls().effectiveFrom;

        // If both dates are null, objects should be equal
        if (o1EffectiveDate == null && o2EffectiveDate == null) {
          // Objects are same, no need to compare
          return 0;
        }

        // If o1 is null, then o2 comes later (return -1 means compared object
        // is less than current object)
        if (o1EffectiveDate == null) {
          return -1;
        }

        // If o2 is null, then o1 comes later (return 1 means compared object
        // is greater than current object)
        if (o2EffectiveDate == null) {
          return 1;
        }

        // If both dates are valid, compare them normally
        return (o1EffectiveDate).compareTo(o2EffectiveDate);
      }
    });

  }

  /**
   * Sorts {@link BOREvidence} by succession ID and returns a map of sorted list
   * of {@link BOREvidence}.
   *
   * @param borEvidenceList List of {@link BOREvidence} to sort
   * @return {@link BOREvidence} sorted by Succession ID.
   */
  Map<Long, List<BOREvidence>> sortBOREvidenceBySuccessionID(
    List<BOREvidence> borEvidenceList) {

    // HashMap gives no order across succession groups. Within each group, entries keep the order
    // of the input list.
    Map<Long, List<BOREvidence>> evidenceBySuccessionID =
      new HashMap<Long, List<BOREvidence>>();

    List<BOREvidence> borEvidenceListGroupedBySuccession;

    for (BOREvidence borEvidence: borEvidenceList) {

      // The succession ID is boxed to a Long key. HashMap looks keys up with equals, so equal IDs
      // from different records land in the same group.
      Long successionID =
        borEvidence.getEvidenceDescriptorDtls().successionID;

      if (evidenceBySuccessionID.containsKey(successionID)) {

        borEvidenceListGroupedBySuccession =
          evidenceBySuccessionID.get(successionID);

      } else {

        borEvidenceListGroupedBySuccession = new ArrayList<BOREvidence>();

        evidenceBySuccessionID.put(successionID,
          borEvidenceListGroupedBySuccession);
      }

      borEvidenceListGroupedBySuccession.add(borEvidence);

    }

    return evidenceBySuccessionID;
  }

  /**
   * Obtain a map from the actual evidence record data.
   * <p>
   * The map is used to do comparison between evidence records.
   * </p>
   *
   * @param evidenceDescriptorDtls evidence data
   * @return Map data structure that represents the actual evidence details.
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException If any error occurs while generating map
   *           data structure for the actual evidence details.
   */
  List<EvidenceAttributeDtls> getEvidenceMapAttributes(
    EvidenceDescriptorDtls evidenceDescriptorDtls) throws AppException,
      InformationalException {

    // Get Evidence attribute details and store in a list.
    CaseIDKey caseIDKey = new CaseIDKey();

    // The case ID and the evidence record ID (relatedID, not the descriptor ID) together identify
    // the record whose data is compared.
    caseIDKey.caseID = evidenceDescriptorDtls.caseID;

    EvidenceKey evidenceKey = new EvidenceKey();

    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;

    evidenceKey.evType = evidenceDescriptorDtls.evidenceType;

    EvidenceCaseKey evidenceCaseKey = new EvidenceCaseKey();

    evidenceCaseKey.caseIDKey = caseIDKey;

    evidenceCaseKey.evidenceKey = evidenceKey;

    // fetch evidence type
    Evidence2Compare evidence2CompareObj =
      kEvidence2CompareMap.getEvidenceType(evidenceCaseKey.evidenceKey.evType);

    // Evidence types with no Evidence2Compare registered give an empty attribute list rather than
    // null. Such records therefore carry no data to compare.
    if (evidence2CompareObj != null) {

      return evidence2CompareObj.getComparisonData(evidenceCaseKey).details;
    }

    // A new list on each call, so the caller may change it.
    return new ArrayList<>();

  }

  /**
   * Instantiates a list of {@code BOREvidence} Objects using a list of
   * {@code BOREvidenceDescriptor} Objects.
   *
   * @param evidenceDescriptorDtlsList List of evidence descriptors
   * @return {@code BOREvidence} list
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException Generic exception to provide information
   *           about application
   */
  public List<BOREvidence> createBOREvidenceListFromDescriptors(
    List<BOREvidenceDescriptor> evidenceDescriptorDtlsList) throws AppException, InformationalException {
    List<BOREvidence> borEvidenceList = new ArrayList<BOREvidence>();
    for (BOREvidenceDescriptor borEvidenceDescriptor: evidenceDescriptorDtlsList) {
      // Every descriptor is wrapped as a BORTargetEvidence, whatever role it plays for the caller.
      BOREvidence borEvidence = new BORTargetEvidence(borEvidenceDescriptor);
      borEvidenceList.add(borEvidence);
    }
    return borEvidenceList;
  }

  /**
   * Reads the evidence period for a source evidence to resolve.
   * @param input BOR resolver input
   * @return Evidence period for a given source evidence to resolve
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException Generic exception to provide information
   *           about application When errors occur while reading evidence
   *           period for a given source evidence to resolve.
   */
  public EvidencePeriod readEvidencePeriod(EvidenceRecordResolverInput input) throws
    AppException, InformationalException {

    // Fully qualified because the imported EvidenceController is a different class of the same
    // name in the impl package.
    norvora.core.sl.infrastructure.intf.EvidenceController evidenceControllerObj =
      EvidenceControllerFactory.newInstance();

    EIEvidenceKey key = new EIEvidenceKey();

    // The period is read for the source evidence record named in the input, not the target.
    key.evidenceID = input.getSourceEvidenceID();

    key.evidenceType = input.getSourceEvidenceTypeCode();

    return evidenceControllerObj.getPeriodForEvidenceRecord(key);
  }

  /**
   * Check if the condition of case participant role eligible for the
   * shareSetCondition: "If participantStartsAs is set to 'Member' and the CPR
   * type is neither 'Member' nor 'Primary' nor 'Related Person' the shareSet
   * would not trigger."
   *
   * @param cpr case participant role
   * @return true if the case participant role is eligible for shareset
   *         processing and false otherwise.
   */
  public boolean isCaseParticipantAMember(CaseParticipantRoleDtls cpr) throws AppException,
    InformationalException {
    // The constant is the receiver of equals, so a null typeCode just gives false.
    if (CASEPARTICIPANTROLETYPE.MEMBER.equals(cpr.typeCode)
      || CASEPARTICIPANTROLETYPE.PRIMARY.equals(cpr.typeCode) ||
      CASEPARTICIPANTROLETYPE.RELATEDPERSON.equals(cpr.typeCode)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Check if the condition of case participant role eligible for the
   * shareSetCondition: "If participantStartsAs is set to 'Member' and the CPR
   * type is neither 'Member' nor 'Primary' nor 'Related Person' the shareSet
   * would not trigger."
   * The difference between isCaseParticipantAMember is that we also check the
   * participantRoleId of the given CPR against active members on the case. This
   * will catch scenarios where a member is opened on one case (triggering an
   * ES) and an existing member is added to the POF.
   *
   * @param cpr case participant role
   * @return true if the case participant role is eligible for shareset
   *         processing and false otherwise.
   */
  public boolean isCaseParticipantAlsoAMember(CaseParticipantRoleDtls cpr) throws AppException,
    InformationalException {

    // Same type test as isCaseParticipantAMember. The case lookup below runs only when this test
    // fails.
    if (CASEPARTICIPANTROLETYPE.MEMBER.equals(cpr.typeCode)
      || CASEPARTICIPANTROLETYPE.PRIMARY.equals(cpr.typeCode) ||
      CASEPARTICIPANTROLETYPE.RELATEDPERSON.equals(cpr.typeCode)) {
      return true;
    } else {
      // we need to look for other CPR roles for the participant in question.
      ViewCaseParticipantRole_boKey viewCaseParticipantRole_boKey =
        new ViewCaseParticipantRole_boKey();
      viewCaseParticipantRole_boKey.dtls.caseID = cpr.caseID;
      // Only active roles on the case are listed. An ended role for the same participant does not
      // make this return true.
      viewCaseParticipantRole_boKey.showOnlyActive = true;

      // This is the service-layer CaseParticipantRoleFactory, not the entity-layer one imported
      // above.
      ViewCaseParticipantRoleDetailsList activeCPRs =
        (norvora.core.sl.fact.CaseParticipantRoleFactory.newInstance()).viewCaseMemberList(viewCaseParticipantRole_boKey);

      for (int i = 0; i < activeCPRs.dtls.size(); i++) {
        // Items come back untyped and are cast to CaseParticipantRole_eoFullDetails. A match on
        // participantRoleID under any active role on the case counts as membership.
        if (((CaseParticipantRole_eoFullDetails) activeCPRs.dtls.item(i)).participantRoleID == cpr.participantRoleID) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * This method is used to check if a participant is active on a case membership
   * wise.
   */
  public boolean isParticipantActiveMemberOnCase(long participantRoleID,
    CaseParticipantRoleDtlsList cprsOnCase) {

    // A participant may hold several roles on a case. One active role is enough, and an empty list
    // gives false.
    for (CaseParticipantRoleDtls caseParticipantRoleDtls: cprsOnCase.dtls) {
      if (caseParticipantRoleDtls.participantRoleID == participantRoleID) {
        if (this.isCaseParticipantActive(caseParticipantRoleDtls)) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * This method is used to check if a participant is an active primary member on
   * a case.
   */
  public boolean isParticipantActivePrimaryOnCase(long participantRoleID,
    CaseParticipantRoleDtlsList cprsOnCase) {

    for (CaseParticipantRoleDtls caseParticipantRoleDtls: cprsOnCase.dtls) {
      if (caseParticipantRoleDtls.participantRoleID == participantRoleID) {
        // The same role record must be both active and PRIMARY. An ended primary role plus an
        // active non-primary role gives false.
        if (this.isCaseParticipantActive(caseParticipantRoleDtls) &&
          CASEPARTICIPANTROLETYPE.PRIMARY.equals(caseParticipantRoleDtls.typeCode)) {

          return true;
        }
      }
    }

    return false;
  }

  /**
   * This method is used to check if a cpr is active membership wise: its
   * record status is normal and it has no end date or ends in the future.
   */
  public boolean isCaseParticipantActive(CaseParticipantRoleDtls cpr) {

    // A null or zero toDate means the role is open-ended. Otherwise toDate must be strictly after
    // today, so a role that ends today counts as inactive.
    if (cpr.recordStatus.equals(RECORDSTATUS.NORMAL) &&
      ((cpr.toDate == null) || cpr.toDate.equals(Date.kZeroDate) ||
        cpr.toDate.after(Date.getCurrentDate()))) {

      return true;

    } else {
      return false;
    }

  }

}
