package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.matching.impl.AESEvidenceMatching;
import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.aes.sl.parser.impl.LogicallyEquivalentEvidenceRule;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.EVIDENCEMAINTENANCEPATTERN;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.codetable.impl.EVIDENCENATUREEntry;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceMetadataFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.entity.struct.CaseIDEvidenceTypeAndParticipantIDKey;
import norvora.core.sl.infrastructure.entity.struct.ChildKey;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDDetails;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.facade.fact.DynamicEvidenceAdminFactory;
import norvora.dynamicevidence.facade.struct.ReadEvidenceTypeKey;
import norvora.evidence.impl.EvidenceNature;
import norvora.util.dataaccess.NorvoraValueList;
import norvora.util.dataaccess.DynamicDataAccess;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * class that encapsulates raw evidence data and logic to retrieve and
 * utilise this data.
 */
public abstract class BOREvidence {

  /**
   * Private constants.
   */
  private static final String kCOMMENTS = "comments";

  /**
   * Dependencies
   */
  @Inject
  EvidenceTypeDefDAO evidenceTypeDefDAO;

  @Inject
  EvidenceNature evidenceNature;

  /**
   * The evidence descriptor, or source Business object, for this evidence,
   * populated during constructor. Access to the internals of
   * EvidenceDescriptorDtls are provided by class methods or by
   * defensive cloning via the provided getter method.
   */
  private final EvidenceDescriptorDtls evidenceDescriptorDtls;

  /**
   * The evidence attribute-value dtls list for the attribute settings for this
   * particular instance of evidence. Lazy-loaded via
   * this.getEvidenceAttributeDtlsList()
   */
  private List<EvidenceAttributeDtls> evidenceAttributeDtlsList;

  /**
   * List of matched evidence to record which evidence have already been matched
   * against an evidence item being compared in one of it's exact match checks.
   * This list of evidence is used to prevent matching of a single old evidence
   * with more than one new evidence item.
   */
  private final List<BOREvidence> previouslyMatchedBOREvidenceList =
    new ArrayList<BOREvidence>();

  /**
   * Map of the evidence attributes and their values related to this piece of
   * evidence. Attributes filtered out during matching are excluded.
   */
  private Map<String, String> attributeMap;

  /**
   * An instance of the LogicallyEquivalentAttributeMatcher class
   */
  private final LogicallyEquivalentAttributeMatcher logicallyEquivalentAttributeMatcher =
    new LogicallyEquivalentAttributeMatcher();

  /**
   * An instance of the LogicallyEquivalentHelper class
   */
  private final LogicallyEquivalentHelper logicallyEquivalentHelper =
    new LogicallyEquivalentHelper();

  /**
   * An instance of the ConfigUtil class
   */
  private final ConfigUtil brokerConfigUtil = new ConfigUtil();

  /**
   * Creates a new evidence object with the provided evidence descriptor data
   */
  public BOREvidence(EvidenceDescriptorDtls evidenceDescriptorDtls) {
    // Members must be injected before any use, because instances are made with new and not by the
    // injector. The evidence-type DAO and the evidence nature are only filled in here.
    GuiceWrapper.getInjector().injectMembers(this);
    this.evidenceDescriptorDtls = evidenceDescriptorDtls;
  }

  /**
   * Creates a new evidence object with the provided evidence descriptor data
   * and attribute list
   */
  public BOREvidence(BOREvidenceDescriptor borEvidenceDescriptor) {
    // Injection must run before the fields are used, as in the other constructor.
    GuiceWrapper.getInjector().injectMembers(this);
    this.evidenceDescriptorDtls =
      borEvidenceDescriptor.getEvidenceDescriptorDtls();
    // A list supplied here is used as is and never reloaded. A null list is loaded lazily on first
    // use, the same as with the other constructor.
    this.evidenceAttributeDtlsList =
      borEvidenceDescriptor.getEvidenceAttributeDtlsList();
  }

  /**
   * Returns a clone of the evidence descriptor data for this evidence.
   */
  public EvidenceDescriptorDtls getEvidenceDescriptorDtls() {
    EvidenceDescriptorDtls newEvidenceDescriptorDtls =
      new EvidenceDescriptorDtls();
    // The fields are copied into a new struct, so callers cannot change the descriptor this
    // evidence compares on.
    newEvidenceDescriptorDtls.assign((Struct) this.evidenceDescriptorDtls);
    return newEvidenceDescriptorDtls;
  }

  /**
   * Returns a clone of the list of the attributes and their values related to
   * this piece of evidence
   */
  public List<EvidenceAttributeDtls>
    getEvidenceAttributeDtlsList()
      throws AppException, InformationalException {

    // The loaded list is cached and shared with loadAttributeMap, so the attributes are read at
    // most once per instance.
    if (this.evidenceAttributeDtlsList == null) {
      this.evidenceAttributeDtlsList =
        new BORUtil().getEvidenceMapAttributes(this.evidenceDescriptorDtls);
    }

    // The copy protects the cached list from callers adding or removing entries. The attribute
    // objects themselves are still shared.
    return new ArrayList<EvidenceAttributeDtls>(this.evidenceAttributeDtlsList);
  }

  /**
   * Returns a clone of the map of the attributes and their values related to
   * this piece of evidence
   */
  public Map<String, String> getAttributeMap()
      throws AppException, InformationalException {

    // The map is built once. Later changes to the filtered-out names do not affect an instance
    // that has already loaded it.
    if (this.attributeMap == null) {
      loadAttributeMap();
    }

    return new HashMap<String, String>(attributeMap);
  }

  /**
   * Loads the map of the attributes and their values related to this piece of
   * evidence, loading the attribute list first if not already loaded
   */
  void loadAttributeMap() throws AppException, InformationalException {

    if (this.evidenceAttributeDtlsList == null) {
      this.evidenceAttributeDtlsList =
        new BORUtil().getEvidenceMapAttributes(this.evidenceDescriptorDtls);
    }
    // Subclasses can override this to add names to the filter. The comments attribute is always
    // included.
    List<String> filteredAttributeNames = getAttributesFilteredOutDuringMatching();

    this.attributeMap = new HashMap<String, String> ();

    for (EvidenceAttributeDtls evidenceAttributeDtls : this.evidenceAttributeDtlsList) {
      // Names are excluded only on an exact match. If a name appears twice, the later value
      // replaces the earlier one.
      if (!filteredAttributeNames.contains(evidenceAttributeDtls.name)) {
        this.attributeMap.put(
          evidenceAttributeDtls.name, evidenceAttributeDtls.value);
      }
    }
  }

  /**
   * List of evidence attributes to exclude from the attribute map.
   *
   * Some attributes do not have a meaningful value for matching purposes.
   * Additional attributes may be handled by the sub-class implementation.
   *
   * @return list containing the comments attribute
   */
  List<String> getAttributesFilteredOutDuringMatching()
      throws AppException, InformationalException {
    // A new list is built on each call, so overrides can add to the result without touching shared
    // state.
    final List<String> evidenceAttributesToFilterOut =
      new ArrayList<String> ();

    //Filter out comments
    evidenceAttributesToFilterOut.add(BOREvidence.kCOMMENTS);
    return evidenceAttributesToFilterOut;
  }

  /**
   * returns true if this evidence has been canceled.
   */
  public boolean isEvidenceCancelled() {
    return EVIDENCEDESCRIPTORSTATUS.CANCELED.equals(
      this.evidenceDescriptorDtls.statusCode);
  }

  /**
   * Returns true if this evidence is a succession.
   */
  public boolean isASuccession() {

    if (getEvidenceDescriptorDtls().effectiveFrom != null
      && !getEvidenceDescriptorDtls().effectiveFrom.equals(Date.kZeroDate)) {
      return true;
    }
    return false;
  }

  /**
   * get the status of this evidence.
   *
   * @return the status of this evidence.
   */
  public String getEvidenceDescriptorStatus() {

    return getEvidenceDescriptorDtls().statusCode;
  }

  /**
   * Compares the provided evidence with this one to see if they are the same
   * piece of evidence. Returns true if they match else False.
   *
   * @param targetBOREvidence - The evidence to be compared against.
   */
  public boolean isExactMatch(BOREvidence targetBOREvidence)
      throws AppException, InformationalException {

    // Descriptor data is checked first; the attribute comparison runs only when it passes.
    if (this.doesDescriptorDataMatch(targetBOREvidence)
      && this.doesEvidenceAttributesAndValuesMatch(targetBOREvidence)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Compares the provided evidence with this one to see if one evidence is a
   * logical evolution of the other (one is correcting/updating/nominating the
   * other) Returns true if they match else False.
   *
   * @param targetBOREvidence - The evidence to be compared against.
   */
  public boolean isLinked(BOREvidence targetBOREvidence)
    throws AppException, InformationalException {

    final AESEvidenceMatching matching = new AESEvidenceMatchingImpl();
    // Linking is decided only on correction set ID and case ID; attribute values play no part.
    final CorrectionSetIDCaseID source = getCorrectionSetIDCaseID();
    final CorrectionSetIDCaseID target =
      targetBOREvidence.getCorrectionSetIDCaseID();

    return matching.isMatched(source, target);
  }

  /**
   * Returns the correction set ID and case ID of this evidence, used by
   * isLinked.
   *
   * @return the correction set ID and case ID for this evidence
   */
  CorrectionSetIDCaseID getCorrectionSetIDCaseID() {
    final CorrectionSetIDCaseID correctionSetIDCaseID =
      new CorrectionSetIDCaseID();

    correctionSetIDCaseID.caseID = this.evidenceDescriptorDtls.caseID;
    correctionSetIDCaseID.correctionSetID =
      this.evidenceDescriptorDtls.correctionSetID;

    return correctionSetIDCaseID;
  }

  /**
   * Compares the provided evidence with this one to check if all significant
   * simple attributes and attribute values match. This may be overridden if
   * such behaviour is not wanted.
   *
   * Returns true if they match else False.
   *
   * @param targetBOREvidence evidence to compare to.
   */
  boolean
    doesEvidenceAttributesAndValuesMatch(BOREvidence targetBOREvidence)
      throws AppException, InformationalException {
    // This evidence is passed as the source, so the same-case check below, which looks at this,
    // applies to the source.
    return doesEvidenceAttributesAndValuesEquivalentMatch(this,
      targetBOREvidence);
  }

  /**
   * Compares the provided source and target evidence to check if they match,
   * using logically equivalent rules where configured
   *
   * @param sourceEvidence evidence to compare
   * @param targetEvidence evidence to compare against
   * @throws InformationalException
   */
  boolean doesEvidenceAttributesAndValuesEquivalentMatch(BOREvidence sourceEvidence,
      BOREvidence targetEvidence)
      throws AppException, InformationalException {

    /* If comparing evidence of the same type on the same case or the config is
     * not a logically equivalent config then
     * go for an exact match between the evidence */
    if(isComparingEvidenceOfSameTypeOnSameCase(targetEvidence) || !brokerConfigUtil.isConfigLogicallyEquivalent(
            ((BORSourceEvidence) sourceEvidence).getConfigShareCaseID(),
            sourceEvidence.getEvidenceDescriptorDtls().evidenceType,
            targetEvidence.getEvidenceDescriptorDtls().caseID,
            targetEvidence.getEvidenceDescriptorDtls().evidenceType)) {
        // The source is trimmed to the keys the target has, then compared with the whole target.
        // For example, source {a=1,b=2,c=3} and target {a=1,b=2} match, because c is dropped.
        // Source {a=1} and target {a=1,b=2} never match, because the source is not trimmed when it
        // is not larger.
        return getCommonFieldsToTargetEvidence(sourceEvidence.getAttributeMap(),targetEvidence.getAttributeMap()).
                equals(targetEvidence.getAttributeMap());
    } else {
      // The sourceEvidence cast is reached only in this branch and in the config check above, so
      // outside the same-type, same-case case the source must be a BORSourceEvidence.
      List<LogicallyEquivalentEvidenceRule> rules =
            logicallyEquivalentHelper.getLogicallyEquivalentRules(
            ((BORSourceEvidence) sourceEvidence).getConfigShareCaseID(),
            sourceEvidence.getEvidenceDescriptorDtls().evidenceType,
            targetEvidence.getEvidenceDescriptorDtls().caseID,
            targetEvidence.getEvidenceDescriptorDtls().evidenceType);

      BORSourceEvidence srcEv =(BORSourceEvidence) sourceEvidence;
      // Every rule must match. If no rules are returned, the loop does nothing and the result is
      // true.
      for (LogicallyEquivalentEvidenceRule rule : rules) {
        /* If the rule source evidence type does not match the the source evidence
         * type then the parent source evidence will need to be fetched to check the
         * matching fields before comparison with target evidence can occur */
        if (!rule.getSourceEvidenceType().equals(sourceEvidence.getEvidenceDescriptorDtls().evidenceType)) {
          // For a rule written against a parent evidence type, the attributes come from the
          // parent, which is found through its relationship to this child.
          srcEv = getParentEvidence(sourceEvidence,
                rule.getSourceEvidenceType());
        } else {
          srcEv =(BORSourceEvidence) sourceEvidence;
        }
        boolean matched = logicallyEquivalentAttributeMatcher.isMatch(
              srcEv.getAttributeMap(), targetEvidence.getAttributeMap(), rule);

        if (!matched) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Checks if two pieces of evidence are on the same case and are of the same type
   * @param targetEvidence the evidence to compare with this one
   * @return true if the evidence are on the same case and are of the same type
   */
  boolean isComparingEvidenceOfSameTypeOnSameCase(BOREvidence targetEvidence) {
    return this.getEvidenceDescriptorDtls().caseID == targetEvidence.getEvidenceDescriptorDtls().caseID
          && this.getEvidenceDescriptorDtls().evidenceType.equals(targetEvidence.getEvidenceDescriptorDtls().evidenceType);
  }

  /**
   * Compares two maps, it takes a source map to compare the target map and returns a copy of 
   * the source map which contains only fields common to the target map. If the source map is
   * not larger than the target map, the source map itself is returned.
   * @param sourceMap from which common fields should be copied
   * @param targetMap used to check common field in the source map
   * @return the source map entries common to the target map
   */
  private Map<String, String> getCommonFieldsToTargetEvidence(Map<String, String> sourceMap, Map<String, String> targetMap) {
    Map<String, String> returnMap = new HashMap();
    // When the source is not larger, it is returned as is, and the caller's equals then needs both
    // maps to be the same size.
    if (sourceMap.size() <= targetMap.size()) {
      return sourceMap;
    }

    for (Map.Entry<String, String> entry : sourceMap.entrySet()) {
      if (targetMap.containsKey(entry.getKey())) {
        returnMap.put(entry.getKey(), entry.getValue());
      }
    }

    return returnMap;

  }

  /**
   * Gets the parameter evidence's parent source evidence
   *
   * @param childEvidence the child evidence to get the parent for
   * @param parentEvidenceType the evidence type of the parent
   * @return the parent source evidence of the child evidence
   * @throws AppException, InformationalException
   */
  private BORSourceEvidence getParentEvidence(BOREvidence childEvidence,
      String parentEvidenceType) throws AppException, InformationalException {
    final ChildKey key = new ChildKey();
    key.childID = childEvidence.getEvidenceDescriptorDtls().relatedID;
    key.childType = childEvidence.getEvidenceDescriptorDtls().evidenceType;
    // Only the first relationship returned for the child is used as the parent.
    long sourceParentID =
        EvidenceRelationshipFactory.newInstance().searchByChild(key).dtls
            .get(0).parentID;
    EvidenceDescriptorDtls sourceEvidenceDescriptorDtls =
        new BORUtil().readEvidenceDescriptorDtlsByEvidenceIDAndType
            (sourceParentID, parentEvidenceType);

    // The parent keeps the child's configuration share case ID, so any further rule lookups use
    // the same configuration.
    final BORSourceEvidence srcEv =
        new BORSourceEvidence(sourceEvidenceDescriptorDtls,
          ((BORSourceEvidence) childEvidence).getConfigShareCaseID());

    return srcEv;
  }

  /**
   * Compares the provided evidence with this one to check evidence description
   * data fields match. Returns true if they match else False.
   *
   * @param targetBOREvidence - The evidence to be compared against.
   */
  boolean doesDescriptorDataMatch(BOREvidence targetBOREvidence)
      throws AppException, InformationalException {

    final String pattern =
      getMaintenancePattern(getEvidenceDescriptorDtls().evidenceType);

    final String targetPattern = getMaintenancePattern(
      targetBOREvidence.getEvidenceDescriptorDtls().evidenceType);

    // Effective dates count only when both evidence types are maintained over time. In every other
    // case the descriptor data always matches.
    if (isOvertimePattern(pattern) && isOvertimePattern(targetPattern)
      && !getEvidenceDescriptorDtls().effectiveFrom.equals(
        targetBOREvidence.getEvidenceDescriptorDtls().effectiveFrom)) {
      return false;
    }

    return true;
  }

  /**
   * Check if pattern is single overtime or multiple overtime
   *
   * @param pattern the given pattern
   * @return true if pattern is multiple overtime or single overtime otherwise
   *         false
   */
  boolean isOvertimePattern(String pattern) {
    boolean overtime = false;
    final String kSingleOvertime =
      EVIDENCEMAINTENANCEPATTERN.SINGLEOVERTIME;
    final String kMultipleOvertime =
      EVIDENCEMAINTENANCEPATTERN.MULTIPLEOVERTIME;

    if (pattern.equals(kSingleOvertime) || pattern.equals(kMultipleOvertime)) {
      overtime = true;

    }

    return overtime;
  }

  /**
   * get maintenance pattern.
   *
   * @return fetches the maintenance pattern for a given evidence type.
   */
  public String getMaintenancePattern(String evidenceType)
      throws AppException, InformationalException {
    String pattern;
    if (isDynamic(evidenceType)) {
      pattern = getMaintenancePatternFromDynamicEvidence(evidenceType);
    } else {
      pattern = getMaintenancePatternFromStaticEvidence(evidenceType);
    }
    return pattern;
  }

  /**
   * is this a dynamic evidence type.
   *
   * @param evidenceType
   */
  boolean isDynamic(String evidenceType)
      throws AppException, InformationalException {
    // The type code is turned into a case evidence entry before its nature is looked up, and only
    // the dynamic nature is read from the dynamic evidence definition.
    return EVIDENCENATUREEntry.DYNAMIC.equals(
      evidenceNature.getEvidenceNatureCode(CASEEVIDENCEEntry.get(evidenceType)));
  }

  /**
   * get pattern dynamic evidence type.
   *
   * @param evidenceType
   */
  String getMaintenancePatternFromDynamicEvidence(String evidenceType)
    throws AppException, InformationalException {
    final ReadEvidenceTypeKey key = new ReadEvidenceTypeKey();

    // Only the active definition for the type code is read.
    key.evidenceTypeID = (Long) evidenceTypeDefDAO.readActiveEvidenceTypeDefByTypeCode(
                evidenceType).getID();

    return DynamicEvidenceAdminFactory.newInstance().readEvidenceType(key).maintenancePattern;
  }

  /**
   * get pattern static evidence type.
   *
   * @param evidenceType
   */
  String getMaintenancePatternFromStaticEvidence(String evidenceType)
      throws AppException, InformationalException {
    final EvidenceTypeKey key = new EvidenceTypeKey();

    key.evidenceType = evidenceType;
    return EvidenceMetadataFactory.newInstance().readByEvidenceType(key).maintenancePattern;
  }

  /**
   * Checks whether any of the non-active evidences in this evidence's
   * correction set is an exact match for the provided evidence.
   *
   * Returns true if a match is found else False.
   *
   * @param targetBOREvidence
   *          - The evidence to be compared against.
   */
  public boolean doesHistoryMatch(BOREvidence targetBOREvidence)
      throws AppException, InformationalException {

    // All non-active records in the correction set are included. This evidence is also in the list
    // when it is not active itself.
    final List<BOREvidence> otherEvidencesInCorrectionSet = getOtherEvidencesInCorrectionSet();

    for (BOREvidence correctedBOREvidence : otherEvidencesInCorrectionSet) {
      if (correctedBOREvidence.isExactMatch(targetBOREvidence)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Gets a list of the other evidences in this evidences correction set which
   * are not active.
   *
   * @return List<BOREvidence> of all evidence records in this evidences
   *         correction set which are not active
   */
  List<BOREvidence> getOtherEvidencesInCorrectionSet()
      throws AppException, InformationalException {

    final List<BOREvidence> otherEvidencesInCorrectionSet =
      new ArrayList<BOREvidence>();

    final EvidenceDescriptorDtlsList correctionSetEvidenceDescriptorDtlsList =
      this.readEvidenceDescriptorDtlsListForThisCorrectionSet();

    for (EvidenceDescriptorDtls correctedEvidenceDescriptorDtls : correctionSetEvidenceDescriptorDtlsList.dtls) {
      // Everything other than active is kept, including canceled records.
      if (!correctedEvidenceDescriptorDtls.statusCode
        .equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {
        /* Create a BOREvidence of the correct type to compare to this evidence */
        otherEvidencesInCorrectionSet.add(
          this.createBOREvidence(correctedEvidenceDescriptorDtls));
      }
    }

    return otherEvidencesInCorrectionSet;
  }

  /**
   * List the other active evidence of the same type on the case for this
   * participant.
   *
   * @return a list of the other active evidence of the same type on the case
   */
  List<BOREvidence> listOtherActiveEvidencesOfSameTypeOnCaseForThisParticipant()
      throws AppException, InformationalException {

    List<BOREvidence> otherEvidencesOfSameType = new ArrayList<BOREvidence>();

    CaseIDEvidenceTypeAndParticipantIDKey caseIDEvidenceTypeAndParticipantIDKey =
      new CaseIDEvidenceTypeAndParticipantIDKey();

    caseIDEvidenceTypeAndParticipantIDKey.caseID =
      this.evidenceDescriptorDtls.caseID;
    caseIDEvidenceTypeAndParticipantIDKey.evidenceType =
      this.evidenceDescriptorDtls.evidenceType;
    caseIDEvidenceTypeAndParticipantIDKey.participantID =
      this.evidenceDescriptorDtls.participantID;

    EvidenceDescriptorDtlsList evidenceDescriptorDtlsList =
      EvidenceDescriptorFactory.newInstance().searchByCaseIDParticipantIDAndType(
        caseIDEvidenceTypeAndParticipantIDKey);

    for (EvidenceDescriptorDtls descriptor : evidenceDescriptorDtlsList.dtls) {

      if (EVIDENCEDESCRIPTORSTATUS.ACTIVE.equals(descriptor.statusCode)) {
        // This evidence is left out by descriptor ID, so it never matches against itself.
        if (this.evidenceDescriptorDtls.evidenceDescriptorID != descriptor.evidenceDescriptorID) {
          otherEvidencesOfSameType.add(createBOREvidence(descriptor));
        }
      }
    }

    return otherEvidencesOfSameType;
  }

  /**
   * factory method to create appropriate type of evidence.
   *
   * @param evidenceDescriptorDtls
   *          describing the evidence to be created.
   */
  abstract BOREvidence
    createBOREvidence(EvidenceDescriptorDtls evidenceDescriptorDtls);

  /**
   * returns true if another active evidence of the same type on the case for
   * this participant exactly matches the provided evidence and has not been
   * matched before. Matched evidence is recorded so that it is matched only
   * once.
   *
   * @return true if another evidence instance matches the provided evidence.
   */
  public boolean doesAnotherExactMatchExistOnSourceCase(
    BOREvidence targetBOREvidence)
      throws AppException, InformationalException {

    List<BOREvidence> otherEvidencesOfSameType =
      listOtherActiveEvidencesOfSameTypeOnCaseForThisParticipant();

    for (BOREvidence otherEvidence : otherEvidencesOfSameType) {
      if (otherEvidence.isExactMatch(targetBOREvidence)) {
        // contains relies on equals, which compares descriptor IDs only. Once an evidence has been
        // matched, later calls on this instance skip it and try the next candidate, so one old
        // evidence pairs with at most one new one.
        if (!previouslyMatchedBOREvidenceList.contains(otherEvidence)) {
          previouslyMatchedBOREvidenceList.add(otherEvidence);
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Reads the evidence descriptors of all evidence in this evidence's
   * correction set.
   *
   * @return the evidence descriptors in the correction set.
   */
  EvidenceDescriptorDtlsList readEvidenceDescriptorDtlsListForThisCorrectionSet()
      throws AppException, InformationalException {

    final EvidenceDescriptorDtlsList correctionSet =
      new EvidenceDescriptorDtlsList();

    final CorrectionSetIDDetails correctionSetIDDetails =
      new CorrectionSetIDDetails();

    correctionSetIDDetails.correctionSetID =
      getEvidenceDescriptorDtls().correctionSetID;

    // The INTO host variables are filled by name into EvidenceDescriptorDtls, and :correctionSetID
    // is bound from correctionSetIDDetails. A column added to the select list needs a matching
    // host variable in the same position.
    String sql =
      "SELECT evidenceDescriptorID, caseID, participantID, statusCode, "
        + "receivedDate,  effectiveFrom, correctionSetID, successionID, "
        + "relatedID, evidenceType, pendingRemovalInd, pendingUpdateInd, "
        + "newInd, approvalRequestedInd, sharedInstanceID, sharedInd, "
        + "changeReceivedDate, evidenceActivationDate, sharedUnchangedInd, "
        + "sourceCaseID, changeReason, externalSourceCaseInd, readOnlyInd, "
        + "versionNo INTO :evidenceDescriptorID, :caseID, :participantID, "
        + ":statusCode, :receivedDate,  :effectiveFrom, :correctionSetID, "
        + ":successionID, :relatedID, :evidenceType, :pendingRemovalInd, "
        + ":pendingUpdateInd, :newInd, :approvalRequestedInd, :sharedInstanceID, "
        + ":sharedInd, :changeReceivedDate, :evidenceActivationDate, "
        + ":sharedUnchangedInd, :sourceCaseID, :changeReason, "
        + ":externalSourceCaseInd, :readOnlyInd, :versionNo "
        + "FROM evidencedescriptor WHERE correctionSetID=:correctionSetID;";

    NorvoraValueList<EvidenceDescriptorDtls> correctionSetEvidenceDescDtls =
      DynamicDataAccess.executeNsMulti(EvidenceDescriptorDtls.class,
        correctionSetIDDetails, false, sql);

    // The result holds every descriptor in the correction set whatever its status, and this
    // evidence's own descriptor is among them.
    correctionSet.dtls.addAll(correctionSetEvidenceDescDtls);

    return correctionSet;
  }

  /**
   * Evidence comparison for equality, via comparison of evidence descriptor
   * data.
   */
  @Override
  public boolean equals(Object object) {
    if (object instanceof BOREvidence) {
      // Equality uses the descriptor ID only, so two instances of different subclasses with the
      // same ID are equal. The list lookups in this class depend on this.
      return this.evidenceDescriptorDtls.evidenceDescriptorID == ((BOREvidence) object).evidenceDescriptorDtls.evidenceDescriptorID;
    } else {
      return false;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode() {
    // The hash is built from the same descriptor ID that equals compares, so equal objects always
    // hash alike.
    return new HashCodeBuilder().append(
      this.evidenceDescriptorDtls.evidenceDescriptorID).toHashCode();
  }
}
