package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BOREvidenceMatcher;
import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/**
 * This class finds matches for single use evidences that can be repeated are
 * also over time i.e. for single occurrences over time.
 * <ul>
 *   <li>Find for an exact match in the target case.</li>
 *   <li>Find for clone map pull-share.</li>
 *   <li>Find for a History match.</li>
 *   <li>Check if the evidence is canceled, then recommend
 *       AESBORACTION.CANCELED_NOT_ON_TARGET.</li>
 *   <li>If source and target contexts are not aligned then recommend manual intervention.</li>
 *   <li>Find for successions on target with explicit succession.</li>
 *   <li>As default return Manual Intervention.</li>
 * </ul>
 */
public class SingleOvertimeEvidenceResolver implements ResolverChainLink {

  @Override
  public boolean isRequired(final ResolveParameter resolverParameter,
    final EvidenceRecordResolverOutput output)
    throws AppException,
      InformationalException {

    // This runs only while no earlier link has set an action.
    return output.getAction().equals("");
  }

  @Override
  public void resolve(final ResolveParameter resolverParameter,
    final EvidenceRecordResolverOutput output)
    throws AppException,
      InformationalException {

    final EvidenceRecordResolverOutput result = findAMatchAndGetRecommendedAction(
      resolverParameter);
    output.setAction(result.getAction());
    // Only the action and the target evidence ID reach the shared output.
    output.setTargetEvidenceID(result.getTargetEvidenceID());
  }

  /**
   * Matches the source evidence against the target evidences and recommends an
   * action.
   *
   * @param resolverParameter
   * @return the recommended action and matched target evidence
   * @throws AppException
   * @throws InformationalException
   */
  EvidenceRecordResolverOutput findAMatchAndGetRecommendedAction(
    final ResolveParameter resolverParameter)
    throws AppException, InformationalException {

    final BOREvidenceMatcher matcher = new BOREvidenceMatcher();
    final BORSourceEvidence sourceBOREvidence = resolverParameter
      .getSrcEvidence();
    final List<BOREvidence> targetBOREvidenceList = resolverParameter
      .getTargetBOREvidenceList();

    // 1. find for a match
    EvidenceRecordResolverOutput output = matcher.exactMatch(sourceBOREvidence,
      targetBOREvidenceList);
    // The first three checks run in the same order as in SingleEvidenceResolver, and the first
    // non-null result wins.
    if (output != null) {

      return output;
    }

    // 2. hunt existing clone maps for possible match
    output = matcher.isCloneMapPull(resolverParameter, targetBOREvidenceList);
    if (output != null) {

      return output;
    }

    // 3. figure out if source evidence and target evidence are already
    // up to date - history match
    output = matcher.historyMatch(sourceBOREvidence, targetBOREvidenceList);
    if (output != null) {

      return output;
    }

    // Cancellation is checked only after no match was found, so a canceled source that matches a
    // target still returns that match.
    output = new EvidenceRecordResolverOutput();

    // is source evidence canceled, skip all those that are canceled
    if (sourceBOREvidence.isEvidenceCancelled()) {

      output.setAction(AESBORACTION.CANCELED_NOT_ON_TARGET);
      return output;
    }

    // a succession match is only attempted when the source and target
    // contexts are aligned
    final boolean areContextsAligned = matcher.areSourceAndTargetContextsAligned(
      sourceBOREvidence, targetBOREvidenceList);
    // With misaligned contexts no succession match is tried and manual intervention is returned.
    if (!areContextsAligned) {

      // contexts are not aligned
      output.setAction(AESBORACTION.MANUAL_INTERVENTION);
      return output;
    }
    output = matcher.successionMatch(sourceBOREvidence, targetBOREvidenceList);
    // A null result falls through to the manual intervention default.
    if (output != null) {

      return output;
    }

    // for all other cases, MANUAL_INTERVENTION
    output = new EvidenceRecordResolverOutput();
    output.setAction(AESBORACTION.MANUAL_INTERVENTION);
    return output;
  }
}
