package norvora.aes.sl.bor.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.matching.impl.AESEvidenceMatching;
import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.sl.bor.resolver.impl.ResolveParameter;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;
import java.util.Map;

/**
 * Class contains functions for matching and sorting source and target Evidence
 * for use in the Base Occurrence Resolver.
 *
 *
 */
public class BOREvidenceMatcher {

  /**
   * Filled only by areSourceAndTargetContextsAligned and read by successionMatch, so that call
   * must come first on the same instance; otherwise successionMatch filters a null list.
   */
  private List<BOREvidence> otherSourceEvidenceOFSameTypeForParticicpantAndCase;

  private final LogicallyEquivalentHelper logicallyEquivalentHelper =
    new LogicallyEquivalentHelper();

  /**
   * Match the source Evidence with the target Evidence. Try to find a single
   * exact match. If there exists an exact match then return an EvidenceRecordResolverOutput,
   * otherwise return null.
   *
   */
  public EvidenceRecordResolverOutput exactMatch(BOREvidence sourceBOREvidence,
    List<BOREvidence> targetBOREvidenceList)
    throws AppException, InformationalException {

    // Stays null when no target is an exact match that also passes the context check, which
    // callers read as no exact match.
    EvidenceRecordResolverOutput output = null;
    for (BOREvidence targetBOREvidence : targetBOREvidenceList) {

      // The first target that is an exact match and passes the context check decides the output;
      // later targets are never examined.
      if (sourceBOREvidence.isExactMatch(targetBOREvidence)) {

        if (passesContextMatch(sourceBOREvidence, targetBOREvidence)) {

          output = RecordCancelledMatch.execute(sourceBOREvidence,
            targetBOREvidence, AESBORACTION.REMOVE_LINK,
            AESBORACTION.IGNORE_LINK);

          // Only the ignore actions are refined here; any other action from RecordCancelledMatch
          // is kept as it is.
          output.setAction(getActionRequiredIfLEConfigActionsArePresent(
            sourceBOREvidence, targetBOREvidence, output.getAction()));

          // Applied last, so a target with no related ID overrides whatever action was chosen
          // above.
          if (!isRelatedIDPresent(targetBOREvidence)) {
            output.setAction(AESBORACTION.IGNORE_NO_TARGET_EVIDENCE_DURING_PULL_PROCESS);
          }

          break;
        }

      }
    }

    return output;

  }

  /**
   * Returns true if no other exact match for the matched target evidence
   * exists on the source case.
   *
   * @throws AppException
   * @throws InformationalException
   */
  boolean passesContextMatch(BOREvidence sourceEvidence,
    BOREvidence matchedTargetEvidence)
    throws AppException, InformationalException {

    // An exact match is rejected when a second source record would match the same target equally
    // well, because the link would be ambiguous.
    return !sourceEvidence.doesAnotherExactMatchExistOnSourceCase(
      matchedTargetEvidence);

  }

  /**
   * Determines whether the target evidence (already existing evidence on target case)
   * is listed on the same evidence as the source evidence, i.e. it is valid for it
   * to be linked.
   *
   * @throws AppException
   * @throws InformationalException
   */
  public boolean areSourceAndTargetContextsAligned(
    BORSourceEvidence sourceBOREvidence,
    List<BOREvidence> targetBOREvidenceList)
    throws AppException, InformationalException {
    BORUtil util = new BORUtil();

    List<BOREvidence> otherSourceEvidenceOfSameTypeForParticipantAndCase =
      util.listAllOtherEvidenceOfThisTypeAndForThisParticipantAndCase(
        sourceBOREvidence);

    // Cached so that a later successionMatch on this instance works against the same source list
    // without looking it up again.
    setOtherSourceEvidenceOFSameTypeForParticicpantAndCase(
      otherSourceEvidenceOfSameTypeForParticipantAndCase);

    return isTargetListAlignedWithSourceList(
      otherSourceEvidenceOfSameTypeForParticipantAndCase,
      targetBOREvidenceList);
  }

  /**
   * Attempt to match succession information to persisted evidence.
   *
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceRecordResolverOutput successionMatch(BOREvidence sourceBOREvidence,
    List<BOREvidence> targetBOREvidenceList)
    throws AppException, InformationalException {

    EvidenceRecordResolverOutput output = null;
    BORUtil util = new BORUtil();

    Long sourceSuccessionID =
      sourceBOREvidence.getEvidenceDescriptorDtls().successionID;

    List<BOREvidence> otherSourceEvidenceInSuccession = util.filterBySuccessionID(
      sourceSuccessionID,
      getOtherSourceEvidenceOFSameTypeForParticicpantAndCase());

    // Targets are grouped by succession, and each group is checked as a whole against the source
    // records in the same succession.
    Map<Long, List<BOREvidence>> targetEvidenceMapKeyedBySuccessionID =
      util.sortBOREvidenceBySuccessionID(targetBOREvidenceList);

    // Try and see whether there exists a valid single link
    for (List<BOREvidence> targetEvidenceSuccessionList : targetEvidenceMapKeyedBySuccessionID.values()) {

      // Check state and context information of evidence in succession and in DB
      if (isTargetListAlignedWithSourceList(otherSourceEvidenceInSuccession,
        targetEvidenceSuccessionList)) {

        output = new EvidenceRecordResolverOutput();
        output.setAction(AESBORACTION.MODIFY_LINK);
        output.setTargetEvidenceID(
          targetEvidenceSuccessionList.get(0).getEvidenceDescriptorDtls().relatedID);
      }

    }

    return output;
  }

  /**
   * Determine if every item in the target list exists in the source list.
   *
   * @param sourceList The source evidence list
   * @param targetList The target evidence list
   *
   * @return True if all the target items exist in the source list
   *         otherwise false.
   *
   * @throws AppException
   * @throws InformationalException
   */
  boolean isTargetListAlignedWithSourceList(List<BOREvidence> sourceList,
    List<BOREvidence> targetList)
    throws AppException, InformationalException {
    // An empty target list never enters the loop and counts as aligned; an empty source list with
    // any target returns false.
    boolean matchFound = false;

    for (BOREvidence targetEvidence : targetList) {
      for (BOREvidence sourceEvidence : sourceList) {
        // Reset for each source record so that only a hit on this target counts.
        matchFound = false;

        if (sourceEvidence.isLinked(targetEvidence)) {
          // Shortcut if it is already linked
          matchFound = true;
          break;
        } else if (sourceEvidence.isExactMatch(targetEvidence)) {
          // Matches fully
          matchFound = true;
          break;
        }
      }

      if (!matchFound) {
        // There is no point in further searching
        return false;
      }
    }

    // All items in the target list were found on the source list
    return true;
  }

  /**
   * Attempt to match evidence record history.
   *
   * @throws AppException
   * @throws InformationalException
   */
  public EvidenceRecordResolverOutput historyMatch(BOREvidence sourceBOREvidence,
    List<BOREvidence> targetBOREvidenceList)
    throws AppException, InformationalException {

    EvidenceRecordResolverOutput output = null;
    for (BOREvidence targetBOREvidence : targetBOREvidenceList) {

      // The first target whose history matches decides the output; the rest are not checked.
      if (sourceBOREvidence.doesHistoryMatch(targetBOREvidence)) {

        output = RecordCancelledMatch.execute(sourceBOREvidence,
          targetBOREvidence, AESBORACTION.REMOVE_LINK,
          AESBORACTION.CORRECT_LINK);

        break;
      }
    }

    return output;
  }

  public EvidenceRecordResolverOutput isCloneMapPull(
    ResolveParameter resolverParameter, List<BOREvidence> targetBOREvidenceList){

    EvidenceRecordResolverOutput output = null;

    for (BOREvidence targetBOREvidence : targetBOREvidenceList){

      // Any target record held on a case other than the resolver's target case forces manual
      // intervention. An empty list, or all targets on the target case, gives null.
      if (targetBOREvidence.getEvidenceDescriptorDtls().caseID !=
        resolverParameter.getInput().getTargetCaseID()){

        output = new EvidenceRecordResolverOutput();
        output.setAction(AESBORACTION.MANUAL_INTERVENTION);
        break;
      }
    }

    return output;
  }

  /**
   * Returns true if the source and target evidence matches.
   */
  public boolean isMatched(BOREvidence sourceBOREvidence,
    BOREvidence targetBOREvidence)
    throws AppException, InformationalException {

    AESEvidenceMatching aesEvidenceMatching = new AESEvidenceMatchingImpl();

    CorrectionSetIDCaseID source = new CorrectionSetIDCaseID();
    source.caseID = sourceBOREvidence.getEvidenceDescriptorDtls().caseID;
    source.correctionSetID =
      sourceBOREvidence.getEvidenceDescriptorDtls().correctionSetID;

    CorrectionSetIDCaseID target = new CorrectionSetIDCaseID();
    target.caseID = targetBOREvidence.getEvidenceDescriptorDtls().caseID;
    target.correctionSetID =
      targetBOREvidence.getEvidenceDescriptorDtls().correctionSetID;

    return aesEvidenceMatching.isMatched(source, target);
  }

  /**
   * Checks for a set action before a create action, so a set action wins when both are present.
   * The casts require src to be a BORSourceEvidence.
   */
  public String getActionRequiredIfLEConfigActionsArePresent(BOREvidence src,
    BOREvidence trg, String currentAction)
    throws AppException, InformationalException {

    if (AESBORACTION.IGNORE_LINK.equals(currentAction) ||
      AESBORACTION.IGNORE_LINKED.equals(currentAction)) {

      if (logicallyEquivalentHelper.isSetActionPresent((BORSourceEvidence) src,
        trg)) {
        return AESBORACTION.IGNORE_WITH_SET_ACTION_TO_PROCESS;
      } else if (
        logicallyEquivalentHelper.isCreateActionPresent((BORSourceEvidence) src,
          trg)) {
        return AESBORACTION.IGNORE_WITH_CREATE_ACTION_TO_PROCESS;
      }
    }

    return currentAction;
  }

  public boolean isRelatedIDPresent(BOREvidence targetBOREvidence)
    throws AppException, InformationalException {
    // A related ID of zero is treated as no related evidence.
    if(targetBOREvidence.getEvidenceDescriptorDtls().relatedID != 0) {
      return true;
    }
    return false;
  }

  public List<BOREvidence> getOtherSourceEvidenceOFSameTypeForParticicpantAndCase() {
    return otherSourceEvidenceOFSameTypeForParticicpantAndCase;
  }

  public void setOtherSourceEvidenceOFSameTypeForParticicpantAndCase(
    List<BOREvidence> otherSourceEvidenceOFSameTypeForParticicpantAndCase) {
    this.otherSourceEvidenceOFSameTypeForParticicpantAndCase =
      otherSourceEvidenceOFSameTypeForParticicpantAndCase;
  }

}
