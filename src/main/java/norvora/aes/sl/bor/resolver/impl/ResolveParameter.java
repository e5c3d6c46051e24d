/*
 * Holds the state shared by every resolver chain link for one source evidence record, and builds
 * the list of target evidence candidates the first time it is asked for. getTargetBOREvidenceList
 * reads candidates from the clone map or the target case. It keeps them by status, drops any whose
 * active parent types do not cover the source's active parent types, and drops any in the source's
 * own succession. The equivalence helper then filters what is left, and the result is cached for
 * later calls.
 */
package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.BORTargetEvidence;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.bor.impl.CaseEvidenceClone;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverInput;
import norvora.aes.sl.bor.impl.LogicallyEquivalentHelper;
import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.entity.struct.ChildTypeAndStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.entity.struct.ParentKeyList;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a container that all ResolverChainLinks would get the access to. It has
 * all the details that are common to the ResolverChainLinks. The objects in this
 * ResolveParameter are instantiated as part of single call to resolve for an
 * EvidenceRecord Source Evidence and an EvidenceRecord Target Evidence.
 */
public class ResolveParameter {

  private final EvidenceRecordResolverInput input;
  private final BORSourceEvidence srcEvidence; // evidence that has to be shared
  /**
   * Stays null until the first getTargetBOREvidenceList call, which fills it and serves as the
   * cache after that.
   */
  private List<BOREvidence> targetBOREvidenceList;
  private final ShareBusinessObject businessObject; // source case info
  private final List<ShareBusinessObject> shareBusinessObjectsForTargetCase; // target
                                                                             // case
                                                                             // info
  private final CaseEvidenceClone caseEvidenceClone; // evidence map
  @Inject
  private LogicallyEquivalentHelper leHelper;
  @Inject
  private BORUtil borUtil;

  /**
   * Instantiates the ResolveParameter and injects its members using Guice.
   *
   * @param input
   * @param srcEvidence
   * @param businessObject
   * @param shareBusinessObjectsForTargetCase
   * @param caseEvidenceClone
   */
  public ResolveParameter(final EvidenceRecordResolverInput input,
    final BORSourceEvidence srcEvidence,
    final ShareBusinessObject businessObject,
    final List<ShareBusinessObject> shareBusinessObjectsForTargetCase,
    final CaseEvidenceClone caseEvidenceClone) {

    // The object is built with new, so Guice fills the @Inject fields leHelper and borUtil only
    // through this call; without it both stay null and building the target list fails.
    GuiceWrapper.getInjector().injectMembers(this);
    this.input = input;
    this.srcEvidence = srcEvidence;
    this.businessObject = businessObject;
    this.shareBusinessObjectsForTargetCase = shareBusinessObjectsForTargetCase;
    this.caseEvidenceClone = caseEvidenceClone;
    targetBOREvidenceList = null;
  }

  /**
   * @return the input
   */
  public EvidenceRecordResolverInput getInput() {

    return input;
  }

  /**
   * @return the srcEvidence
   */
  public BORSourceEvidence getSrcEvidence() {

    return srcEvidence;
  }

  /**
   * @return the businessObject
   */
  public ShareBusinessObject getBusinessObject() {

    return businessObject;
  }

  /**
   * @return the shareBusinessObjectsForTargetCase
   */
  public List<ShareBusinessObject> getShareBusinessObjectsForTargetCase() {

    return shareBusinessObjectsForTargetCase;
  }

  /**
   * @return the targetBOREvidenceList
   * @throws AppException
   * @throws InformationalException
   */
  public List<BOREvidence> getTargetBOREvidenceList()
    throws AppException, InformationalException {

    // The candidate list is built once per instance, so every chain link that asks for it gets the
    // same list.
    if (targetBOREvidenceList == null) {

      // convert to BOR evidence list
      final List<BOREvidence> filteredListByStatus = filterByEvidenceStatus(
        getTargetCaseBOREvidenceList(input, caseEvidenceClone));

      // Finds the source evidence's active parent relationships; their parent types decide which
      // candidates survive.
      final ChildTypeAndStatusesKey childKey = new ChildTypeAndStatusesKey();
      childKey.childID = input.getSourceEvidenceID();
      childKey.childType = input.getSourceEvidenceTypeCode();
      childKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;

      final ParentKeyList parentList = EvidenceRelationshipFactory.newInstance()
        .searchByChildAndStatuses(childKey);
      final List<BOREvidence> toRemove = new ArrayList<>();
      // A candidate is dropped if it has active parents and none of them matches the current
      // source parent's type. Example: if the source has parent types A and B, a candidate with
      // only A is dropped on the B pass, one with A and B is kept, and one with no active parents
      // is always kept.
      for (final ParentKey parent : parentList.dtls.items()) {

        for (final BOREvidence existingEvidence : filteredListByStatus) {

          final ChildTypeAndStatusesKey existingChildKey = new ChildTypeAndStatusesKey();
          existingChildKey.childID = existingEvidence
            .getEvidenceDescriptorDtls().relatedID;
          existingChildKey.childType = existingEvidence
            .getEvidenceDescriptorDtls().evidenceType;
          existingChildKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;

          // One relationship query runs per source parent per candidate, so the cost grows with
          // both counts.
          final ParentKeyList existingParentList = EvidenceRelationshipFactory
            .newInstance().searchByChildAndStatuses(existingChildKey);
          final ArrayList<String> existingParentTypes = new ArrayList<>();
          for (final ParentKey existingParent : existingParentList.dtls
            .items()) {

            existingParentTypes.add(existingParent.parentType);
          }

          if (!existingParentTypes.contains(parent.parentType)
            && !existingParentTypes.isEmpty()) {

            toRemove.add(existingEvidence);
          }
        }
      }

      // Reads the source's own descriptor so its succession ID can be compared with each
      // candidate's.
      final RelatedIDAndEvidenceTypeKey key = new RelatedIDAndEvidenceTypeKey();
      key.relatedID = input.getSourceEvidenceID();
      key.evidenceType = input.getSourceEvidenceTypeCode();
      final EvidenceDescriptorDtls sourceEvidenceDescriptorDtls = EvidenceDescriptorFactory
        .newInstance().readByRelatedIDAndType(key);
      for (final BOREvidence filteredEvidence : filteredListByStatus) {

        // Candidates in the same succession as the source are dropped from the list of possible
        // targets.
        if (filteredEvidence.getEvidenceDescriptorDtls().successionID == sourceEvidenceDescriptorDtls.successionID) {

          toRemove.add(filteredEvidence);
        }
      }

      // The same candidate may be added to toRemove more than once; removeAll still removes it
      // just once.
      filteredListByStatus.removeAll(toRemove);

      // filter
      targetBOREvidenceList = leHelper.doFilter(input, filteredListByStatus);
    }

    return targetBOREvidenceList;
  }

  /**
   * Returns only the ACTIVE candidates if there are any, otherwise the IN-EDIT ones, which may be
   * an empty list; candidates with any other status are dropped.
   */
  List<BOREvidence> filterByEvidenceStatus(
    final List<BOREvidence> targetBOREvidenceList) {

    final List<BOREvidence> activeEvidences = new ArrayList<>();
    final List<BOREvidence> inEditEvidences = new ArrayList<>();
    boolean pullShare = false;
    // A pull share is assumed when the clone map holds descriptors for the target evidence type
    // and concern role.
    if (caseEvidenceClone != null
      && caseEvidenceClone.getCaseParticipantBOREvidenceDescriptorList(
        input.getTargetEvidenceTypeCode(), input.getConcernRoleID()).size() > 0) {

      // has a pull share
      pullShare = true;
    }
    final long sourceCaseID = srcEvidence.getEvidenceDescriptorDtls().caseID;
    final long sharedInstanceID = srcEvidence.getEvidenceDescriptorDtls().sharedInstanceID;
    for (final BOREvidence evidence : targetBOREvidenceList) {

      // Example: with a pull share and a source whose caseID is 10 and sharedInstanceID is 5, a
      // candidate with sourceCaseID 10 and sharedInstanceID 7 is skipped even if it is active.
      if (evidence.getEvidenceDescriptorDtls().sourceCaseID == sourceCaseID
        && evidence.getEvidenceDescriptorDtls().sharedInstanceID != sharedInstanceID
        && pullShare) {
        // Do not select if it is from the same pull share dataset and where the
        // evidence is not the same
        continue;
      } else if (evidence.getEvidenceDescriptorDtls().statusCode
        .equalsIgnoreCase(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {

        activeEvidences.add(evidence);
      } else if (evidence.getEvidenceDescriptorDtls().statusCode
        .equalsIgnoreCase(EVIDENCEDESCRIPTORSTATUS.INEDIT)) {

        inEditEvidences.add(evidence);
      }
    }

    // Active evidence wins over in-edit evidence; in-edit evidence is used only when no candidate
    // is active.
    if (activeEvidences.isEmpty()) {

      return inEditEvidences;
    } else {

      return activeEvidences;
    }
  }

  /**
   * Uses its parameters rather than the fields. With no clone map it reads the target case's
   * descriptors for the concern role and target type; otherwise it builds candidates from the
   * clone map's descriptors.
   */
  List<BOREvidence> getTargetCaseBOREvidenceList(
    final EvidenceRecordResolverInput input,
    final CaseEvidenceClone caseEvidenceClone)
    throws AppException, InformationalException {

    if (caseEvidenceClone == null) {
      // target case evidence of the type for the concern role
      return BORTargetEvidence.createBOREvidenceListFromDescriptors(
        borUtil.readEvidenceDescriptorListOfTypeForCaseAndConcernRole(
          input.getTargetCaseID(), input.getConcernRoleID(),
          input.getTargetEvidenceTypeCode()));
    } else {

      // evidence from the clone map
      return borUtil.createBOREvidenceListFromDescriptors(caseEvidenceClone
        .getCaseParticipantBOREvidenceDescriptorList(
          input.getTargetEvidenceTypeCode(), input.getConcernRoleID()));
    }
  }
}
