package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceAttribute;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.entity.fact.CaseParticipantRoleFactory;
import norvora.core.sl.entity.intf.CaseParticipantRole;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.CaseIDParticipantIDStatusCode;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.entity.struct.ParentKeyList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Business Object Resolution Section. This is the helper class which is going
 * to maintain clone of Target Case Participant Evidence and Attributes.
 */
public class CaseEvidenceClone {

  /**
   * Case Evidence Replica of a given target case - Target Participant ID ->
   * (Target Evidence Type -> List (Target Evidence Descriptor)).
   * <p>
   * This map is loaded on demand for a given target case.
   */
  private final Map<Long, Map<String, List<BOREvidenceDescriptor>>> caseEvidenceReplica;

  /**
   * Evidence descriptor object.
   */
  private final EvidenceDescriptor evidenceDescriptorObj =
    EvidenceDescriptorFactory.newInstance();

  /**
   * Case participant object
   */
  private final CaseParticipantRole caseParticipantRole =
    CaseParticipantRoleFactory.newInstance();

  /**
   * logicallyEquivalentHelper
   */
  @Inject
  private LogicallyEquivalentHelper logicallyEquivalentHelper;

  /**
   * Bor Util object
   */
  @Inject
  private BORUtil borUtil;

  @Inject
  private DeliveryPlanProcessorUtil util;

  /**
   * Constructor
   */
  public CaseEvidenceClone() {

    // Instances are created with new, not by the injector, so the @Inject fields have to be filled
    // here. The map is final, which is why it is assigned in the constructor.
    GuiceWrapper.getInjector().injectMembers(this);
    caseEvidenceReplica =
      new HashMap<Long, Map<String, List<BOREvidenceDescriptor>>>();
  }

  /**
   * Constructor
   *
   * @param caseId
   * @throws AppException
   * @throws InformationalException
   */
  public CaseEvidenceClone(final long caseId)
    throws AppException, InformationalException {

    // The no-argument constructor must run first so that the injected helpers and the empty map
    // exist before the replica is loaded.
    this();
    // Case Replica will be loaded with evidences for a given case on
    // demand.
    populateCaseReplicaMap(caseId);
  }

  /**
   * Populates case Replica map
   *
   * @param targetCaseid
   * @throws AppException
   * @throws InformationalException
   */
  private void populateCaseReplicaMap(final long targetCaseid)
    throws AppException, InformationalException {

    final CaseParticipantRole_eoCaseIDKey caseParticipantRole_eoCaseIDKey =
      new CaseParticipantRole_eoCaseIDKey();

    caseParticipantRole_eoCaseIDKey.caseID = targetCaseid;

    final CaseParticipantRoleDtlsList caseParticipantRoleDtlsList =
      caseParticipantRole.searchByCaseID(caseParticipantRole_eoCaseIDKey);

    final Set<Long> loadedParticipantIDs = new HashSet<Long>();

    for (CaseParticipantRoleDtls caseParticipantRoleDtls : caseParticipantRoleDtlsList.dtls) {

      if (!loadedParticipantIDs.add(caseParticipantRoleDtls.participantRoleID)) {
        continue;
      }

      final EvidenceDescriptorDtlsList targetCaseEvidenceDescriptorDtlsList =
        getParticipantEvidenceDescriptor(targetCaseid,
          caseParticipantRoleDtls);

      // Records are keyed by the descriptor's own participantID, not by the role that was
      // searched.
      for (EvidenceDescriptorDtls evidenceDescriptorDtls : targetCaseEvidenceDescriptorDtlsList.dtls) {

        final Map<String, List<BOREvidenceDescriptor>> participantEvidences =
          getCaseParticipantEvidenceMap(evidenceDescriptorDtls.participantID);

        final List<BOREvidenceDescriptor> listOfEvidenceDescriptor =
          getCaseParticipantBOREvidenceDescriptorList(
            evidenceDescriptorDtls.evidenceType,
            evidenceDescriptorDtls.participantID);

        final BOREvidenceDescriptor borEvidenceDescriptor =
          new BOREvidenceDescriptor(evidenceDescriptorDtls);

        listOfEvidenceDescriptor.add(borEvidenceDescriptor);

        // These puts attach the map and list when the participant or evidence type was not yet in
        // the replica. The helpers return new, unattached containers in that case.
        participantEvidences.put(evidenceDescriptorDtls.evidenceType,
          listOfEvidenceDescriptor);

        caseEvidenceReplica.put(evidenceDescriptorDtls.participantID,
          participantEvidences);

      }

    }

  }

  /**
   * This method fetches the Active evidence of participant of a particular
   * case or, when there is none, its In Edit evidence.
   *
   * @param targetCaseid
   * @param caseParticipantRoleDtls
   * @throws AppException
   * @throws InformationalException
   */
  private EvidenceDescriptorDtlsList getParticipantEvidenceDescriptor(
    final long targetCaseid,
    final CaseParticipantRoleDtls caseParticipantRoleDtls)
    throws AppException, InformationalException {

    final CaseIDParticipantIDStatusCode caseIDParticipantIDStatusCode =
      new CaseIDParticipantIDStatusCode();

    caseIDParticipantIDStatusCode.caseID = targetCaseid;

    // The case participant role's participantRoleID is what the evidence search matches as the
    // participant ID.
    caseIDParticipantIDStatusCode.participantID =
      caseParticipantRoleDtls.participantRoleID;

    caseIDParticipantIDStatusCode.statusCode =
      EVIDENCEDESCRIPTORSTATUS.ACTIVE;

    final EvidenceDescriptorDtlsList targetCaseEvidenceDescriptorDtlsList =
      evidenceDescriptorObj
        .searchActiveByCaseIDParticipantID(caseIDParticipantIDStatusCode);

    // In-edit evidence is used only when the participant has no active evidence at all. A
    // participant with any active record never gets its in-edit records loaded. The in-edit search
    // covers the whole case and is filtered to this participant below.
    if (targetCaseEvidenceDescriptorDtlsList.dtls.isEmpty()) {

      final CaseIDAndStatusKey key = new CaseIDAndStatusKey();

      key.caseID = targetCaseid;

      key.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;

      final EvidenceDescriptorDtlsList tempTargetCaseEvidenceDescriptorDtlsList =
        evidenceDescriptorObj.searchByCaseIDAndStatus(key);

      for (EvidenceDescriptorDtls evidenceDescriptorDtls : tempTargetCaseEvidenceDescriptorDtlsList.dtls) {

        if (evidenceDescriptorDtls.participantID == caseParticipantRoleDtls.participantRoleID) {

          // Matching records are appended to the list returned by the active search, which is then
          // returned as the result.
          targetCaseEvidenceDescriptorDtlsList.dtls
            .add(evidenceDescriptorDtls);
        }
      }

    }

    return targetCaseEvidenceDescriptorDtlsList;
  }

  /**
   * This method calls the caseEvidenceReplica map to fetch the list of
   * evidences.
   *
   * @param evidenceType
   * @param participantId
   * @return Evidence List
   */

  public List<BOREvidenceDescriptor> getCaseParticipantBOREvidenceDescriptorList(
    final String evidenceType, final long participantId) {

    // A list that already exists is returned live, so adding to it changes the replica directly.
    // Otherwise a new list is returned that is not stored anywhere until the caller puts it back.
    Map<String, List<BOREvidenceDescriptor>> caseParticipantMap =
      new HashMap<String, List<BOREvidenceDescriptor>>();
    if (caseEvidenceReplica.containsKey(participantId)) {
      caseParticipantMap = caseEvidenceReplica.get(participantId);
    }

    if (caseParticipantMap.containsKey(evidenceType)) {
      return caseParticipantMap.get(evidenceType);
    }

    return new ArrayList<BOREvidenceDescriptor>();
  }

  /**
   * Convert BOREvidenceDescriptor list into EvidenceDescriptorDtls list
   *
   * @param listOfBOREvidenceDescriptor
   * @return {@link EvidenceDescriptorDtls} list.
   */
  public EvidenceDescriptorDtlsList convertsBOREvidenceDescriptorIntoEvidenceDescriptorDtlsList(
    final List<BOREvidenceDescriptor> listOfBOREvidenceDescriptor) {

    final EvidenceDescriptorDtlsList evidenceDescriptorDtlsList =
      new EvidenceDescriptorDtlsList();
    // The conversion keeps the order of the input list.
    for (BOREvidenceDescriptor borEvidenceDescriptor : listOfBOREvidenceDescriptor) {
      evidenceDescriptorDtlsList.dtls
        .add(borEvidenceDescriptor.getEvidenceDescriptorDtls());
    }

    return evidenceDescriptorDtlsList;

  }

  /**
   * This function is responsible for maintaining the participant state in an
   * in-memory object(caseEvidenceReplica) as it builds up.So that logically
   * equivalence checking of the subsequent evidence definitions can be done.
   *
   * @param shareItem
   * @param deliveryPlan
   *
   */
  public void maintainCaseReplicaMap(final AESShareItemDtls shareItem,
    final AESDeliveryPlanDtls deliveryPlan)
    throws AppException, InformationalException {

    final Map<String, List<BOREvidenceDescriptor>> participantEvidence =
      getCaseParticipantEvidenceMap(shareItem.concernRoleID);

    final List<BOREvidenceDescriptor> listOfEvidenceDescriptor =
      getCaseParticipantBOREvidenceDescriptorList(deliveryPlan.evidenceType,
        shareItem.concernRoleID);

    // Only INSERT grows the replica; every other action leaves it unchanged. borAction must be set
    // before this call, since a null value throws NullPointerException.
    if (deliveryPlan.borAction.equals(AESBORACTION.INSERT)) {

      listOfEvidenceDescriptor
        .add(createBOREvidenceDescriptor(shareItem, deliveryPlan));

      participantEvidence.put(deliveryPlan.evidenceType,
        listOfEvidenceDescriptor);

      caseEvidenceReplica.put(shareItem.concernRoleID, participantEvidence);

    }

  }

  /**
   * This function is responsible for removing the participant evidence state in
   * an in-memory object(caseEvidenceReplica) in PULL processing mode.
   *
   * @param shareItem
   * @param deliveryPlan
   *
   */
  public void removeEvidencenCaseReplicaMap(final AESShareItemDtls shareItem,
    final AESDeliveryPlanDtls deliveryPlan) {

    final Map<String, List<BOREvidenceDescriptor>> participantEvidence =
      getCaseParticipantEvidenceMap(shareItem.concernRoleID);

    final List<BOREvidenceDescriptor> listOfEvidenceDescriptor =
      getCaseParticipantBOREvidenceDescriptorList(deliveryPlan.evidenceType,
        shareItem.concernRoleID);

    if (!listOfEvidenceDescriptor.isEmpty()) {
      BOREvidenceDescriptor evidenceToBeRemoved = null;
      for (BOREvidenceDescriptor borEvidenceDescriptor : listOfEvidenceDescriptor) {

        // Only the first descriptor whose relatedID equals the share item's evidence ID is
        // removed, even if several match. Descriptors built through the logical equivalence path
        // have relatedID 0, so they match only a share item whose evidence ID is also 0.
        if (borEvidenceDescriptor.getEvidenceDescriptorDtls().relatedID == shareItem.evidenceID) {
          evidenceToBeRemoved = borEvidenceDescriptor;
          break;
        }
      }

      if (evidenceToBeRemoved != null) {
        listOfEvidenceDescriptor.remove(evidenceToBeRemoved);
        if (listOfEvidenceDescriptor.isEmpty()) {
          // An evidence type whose list becomes empty is removed, so a later lookup returns a new
          // empty list instead of a stale key.
          participantEvidence.remove(deliveryPlan.evidenceType);
        } else {
          participantEvidence.put(deliveryPlan.evidenceType,
            listOfEvidenceDescriptor);
        }
      }

      // This put also runs when nothing matched, which only stores back the map the participant
      // already had.
      caseEvidenceReplica.put(shareItem.concernRoleID, participantEvidence);

    }

  }

  /**
   * Map EIShareItem and DeliveryPlan with source evidence to prepare destination
   * evidence. This method will happen only when the action is to be inserted.
   *
   * @param shareItem
   * @param deliveryPlan
   * @throws InformationalException
   * @throws AppException
   */
  private BOREvidenceDescriptor createBOREvidenceDescriptor(
    final AESShareItemDtls shareItem,
    final AESDeliveryPlanDtls deliveryPlan)
    throws AppException, InformationalException {

    // Getting source Evidence Id to fetch attributes
    final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();

    sourceEvidenceKey.evidenceID = shareItem.evidenceID;

    sourceEvidenceKey.evidenceType = shareItem.evidenceType;

    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls =
      util.getEvidenceDescriptor(sourceEvidenceKey);

    // Creating evidence descriptor
    final EvidenceDescriptorDtls evidenceDescriptorDtls =
      new EvidenceDescriptorDtls();

    // All fields are copied from the source descriptor first, and the lines below override the
    // fields that must differ. In the path without logical equivalence, relatedID and caseID keep
    // the source's values.
    evidenceDescriptorDtls.assign((Struct) sourceEvidenceDescriptorDtls);

    evidenceDescriptorDtls.receivedDate = Date.getCurrentDate();

    evidenceDescriptorDtls.newInd = true;

    evidenceDescriptorDtls.sourceCaseID =
      sourceEvidenceDescriptorDtls.caseID;

    // The descriptor is filed under the delivery plan's target evidence type, not under the source
    // type.
    evidenceDescriptorDtls.evidenceType = deliveryPlan.evidenceType;

    // checking whether logically equivalent exists for this share/deliveryplan
    // item or not
    final List<LogicallyEquivalentEvidenceRule> logicallyEquivalent =
      logicallyEquivalentHelper.getLogicallyEquivalentRules(
        deliveryPlan.configShareCaseID, shareItem.evidenceType,
        deliveryPlan.targetCaseID, deliveryPlan.evidenceType);

    List<EvidenceAttributeDtls> readyToStoreEvidenceAttributeDtls;

    // Rules are looked up by the configured share case, the source evidence type, the target case
    // and the target evidence type.
    if (!logicallyEquivalent.isEmpty()) {

      // reading and parsing logically equivalent details to prepare share
      // details
      readyToStoreEvidenceAttributeDtls = getLogicallyEquivalentEvidenceDescriptor(
        shareItem, deliveryPlan, sourceEvidenceDescriptorDtls,
        evidenceDescriptorDtls, logicallyEquivalent);

    } else {

      // when logically equivalent configuration does not exist for given
      // source/target source type and evidence type
      readyToStoreEvidenceAttributeDtls = borUtil
        .getEvidenceMapAttributes(evidenceDescriptorDtls);

    }

    return new BOREvidenceDescriptor(evidenceDescriptorDtls,
      readyToStoreEvidenceAttributeDtls);
  }

  /**
   * This method will read the logically equivalent configuration from the
   * DeliveryPlan to map source attributes to destination attributes. As there
   * is no destination evidence rule, destination evidence will be the same as
   * the source evidence. This method will loop through logically equivalent
   * maapping list.
   *
   * @param shareItem
   * @param deliveryPlan
   * @param sourceEvidenceDescriptorDtls
   * @param evidenceDescriptorDtls
   * @param logicallyEquivalent
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  private List<EvidenceAttributeDtls> getLogicallyEquivalentEvidenceDescriptor(
    final AESShareItemDtls shareItem,
    final AESDeliveryPlanDtls deliveryPlan,
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final List<LogicallyEquivalentEvidenceRule> logicallyEquivalent)
    throws AppException, InformationalException {

    // variable to hold the return list of attributes
    final List<EvidenceAttributeDtls> targetEvidenceAttributeDtlsList =
      new ArrayList<EvidenceAttributeDtls>();

    // looping through Logically Equivalent rule
    for (LogicallyEquivalentEvidenceRule rule : logicallyEquivalent) {

      // Getting source attribute list to be parsed from the given input and
      // logically
      // euivalent rule
      final List<EvidenceAttributeDtls> soruceEvidenceAttributeDtlsList =
        getSourceEvidenceDescriptorToProcess(shareItem,
          sourceEvidenceDescriptorDtls, evidenceDescriptorDtls, rule);

      // looping through logically equivalent evidence attribute
      for (LogicallyEquivalentEvidenceAttribute leAttribute : rule
        .getLogicallyEquivalentEvidenceAttributeList()) {

        // Matching source attributes with logically equivalent attributes to
        // get attribute value
        final EvidenceAttributeDtls evidenceAttributeDtls =
          getSourceAttributeDetailByName(
            leAttribute.getSourceAttributeName(),
            soruceEvidenceAttributeDtlsList);

        // null when no source attribute has the configured name
        if (evidenceAttributeDtls != null) {

          // Assigning logically equivalent attribute name
          evidenceAttributeDtls.name = leAttribute.getTargetAttributeName();

          // Attributes with a code table mapping have their value replaced by the mapped target
          // value. Other values are copied unchanged.
          if (!leAttribute.getLogicallyEquivalentEvidenceAttributeCodeTableList()
            .isEmpty()) {

            /* Take value from 'mapped to' column of code table mapping */
            evidenceAttributeDtls.value = util.getMappedTargetCodeTableValue(
              leAttribute
                .getLogicallyEquivalentEvidenceAttributeCodeTableList(),
              evidenceAttributeDtls.value);
          }

          // Adding to the share attribute details list
          targetEvidenceAttributeDtlsList.add(evidenceAttributeDtls);

        }

      }

    } // end of outer loop Logically Equivalent rule list

    // clearing off the source evidence details and setting logically equivalent
    // details
    evidenceDescriptorDtls.relatedID = Long.valueOf(0);

    evidenceDescriptorDtls.evidenceType = deliveryPlan.evidenceType;

    evidenceDescriptorDtls.caseID = deliveryPlan.targetCaseID;

    return targetEvidenceAttributeDtlsList;

  }

  /**
   * This method will prepare source evidence details on the basis of
   * destination element logically equivalent with source.
   *
   * @param shareItem
   * @param sourceEvidenceDescriptorDtls
   * @param evidenceDescriptorDtls
   * @param rule
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  private List<EvidenceAttributeDtls> getSourceEvidenceDescriptorToProcess(
    final AESShareItemDtls shareItem,
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final LogicallyEquivalentEvidenceRule rule)
    throws AppException, InformationalException {

    // return list of source attributes to be parsed
    List<EvidenceAttributeDtls> soruceEvidenceAttributeDtlsList;

    // as source and destination rule must be same.
    // When source rule and share item, and source rule and Logically
    // Equivalence equal, it means the current evidence descriptor is to be
    // compared but if logical equivalence rule is of parent, then it may not
    // match with the share item element, in that case we need to get the parent
    // evidence details and store it evidence attributes
    // eg.
    // Source Share Item is Property Tax for female, but Logically Equivalent
    // is set to Person/SINEvidence. In that case, fetch the CRD evidence of the
    // Female and store that and map SIN attribute accordingly.

    if (rule.getSourceEvidenceType().equals(shareItem.evidenceType)) {

      // The source rule and share item has same evidence type, now we can
      // be sure that we are going to read the current element only
      final BORSourceEvidence sourceBOREvidence =
        new BORSourceEvidence(sourceEvidenceDescriptorDtls, Long.valueOf(0));

      soruceEvidenceAttributeDtlsList =
        sourceBOREvidence.getEvidenceAttributeDtlsList();

    } else {

      // Current Source evidence Evidence type and Logically Equivalent rule not
      // same in that case find parent evidence and store its attributes only
      final EvidenceDescriptorDtls parentEvidenceDescriptorDtls =
        getLEParentEvidenceDescriptor(sourceEvidenceDescriptorDtls,
          evidenceDescriptorDtls, rule);

      final BORSourceEvidence sourceBOREvidence =
        new BORSourceEvidence(parentEvidenceDescriptorDtls, Long.valueOf(0));

      soruceEvidenceAttributeDtlsList =
        sourceBOREvidence.getEvidenceAttributeDtlsList();

    }

    return soruceEvidenceAttributeDtlsList;
  }

  /**
   * This method will populate the parent evidence descriptor with parent
   * attribute details to be used to map details in new evidence Descriptor.
   *
   * @param sourceEvidenceDescriptorDtls
   * @param evidenceDescriptorDtls
   * @param rule
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  private EvidenceDescriptorDtls getLEParentEvidenceDescriptor(
    final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls,
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final LogicallyEquivalentEvidenceRule rule)
    throws AppException, InformationalException {

    // Needs to read parent evidences
    final ChildKey key = new ChildKey();

    // Parents are searched using the source's relatedID and evidence type as the child key.
    key.childID = sourceEvidenceDescriptorDtls.relatedID;
    key.childType = sourceEvidenceDescriptorDtls.evidenceType;

    final ParentKeyList parentList = EvidenceRelationshipFactory.newInstance()
      .searchByChild(key);

    final EvidenceDescriptorDtls parentEvidenceDescriptorDtls =
      new EvidenceDescriptorDtls();

    parentEvidenceDescriptorDtls.assign((Struct) sourceEvidenceDescriptorDtls);

    // Looping through parent list to find matching parent evidence with
    // Logically Equivalent rule
    for (ParentKey parentKey : parentList.dtls) {

      // When several parents have the rule's source type, the last one wins. When none has it, the
      // returned descriptor keeps the source descriptor's field values.
      if (parentKey.parentType.equals(rule.getSourceEvidenceType())) {

        parentEvidenceDescriptorDtls.evidenceType = parentKey.parentType;

        parentEvidenceDescriptorDtls.relatedID = parentKey.parentID;

      }

    }

    return parentEvidenceDescriptorDtls;
  }

  /**
   * This method will pick the source attribute detail from list of source
   * attributes for the input source attribute name.
   *
   * @param name
   * @param soruceEvidenceAttributeDtlsList
   * @return
   */
  private EvidenceAttributeDtls getSourceAttributeDetailByName(
    final String name,
    final List<EvidenceAttributeDtls> soruceEvidenceAttributeDtlsList) {

    for (EvidenceAttributeDtls evidenceAttributeDtls : soruceEvidenceAttributeDtlsList) {

      // The name match is exact and case-sensitive, and the first attribute with that name wins.
      // The returned object is then renamed in place. A second mapping of the same source name
      // within one rule therefore finds nothing, unless the target name equals the source name.
      if (evidenceAttributeDtls.name.equals(name)) {

        return evidenceAttributeDtls;
      }

    }

    return null;
  }

  /**
   * It will pick Evidence Map associated with given participant.
   *
   * @param participantId
   * @return Map<String, List<BOREvidenceDescriptor>>
   */

  private Map<String, List<BOREvidenceDescriptor>> getCaseParticipantEvidenceMap(
    final long participantId) {

    // Same rule as for lists: an existing map is returned live, while a missing participant gets a
    // new map that is not stored.
    if (caseEvidenceReplica.containsKey(participantId)) {
      return caseEvidenceReplica.get(participantId);

    }

    return new HashMap<String, List<BOREvidenceDescriptor>>();
  }

}
