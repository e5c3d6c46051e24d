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
 * This class resolves for single use evidences i.e. for single ocurrences.
 * <ul>
 *   <li>Find for an exact match in the target case.</li>
 *   <li>Find for clone map pull-share.</li>
 *   <li>Find for a History match.</li>
 *   <li>As default return Manual Intervention.</li>
 * </ul>
 */
public class SingleEvidenceResolver implements ResolverChainLink {

  @Override
  public boolean isRequired(final ResolveParameter resolverParameter,
    final EvidenceRecordResolverOutput output)
    throws AppException,
      InformationalException {

    // An empty action means no earlier link has decided. Otherwise this link is skipped.
    return output.getAction().equals("");
  }

  @Override
  public void resolve(final ResolveParameter resolverParameter,
    final EvidenceRecordResolverOutput output)
    throws AppException,
      InformationalException {

    // Only the action and the target evidence ID are copied into the shared output.
    final EvidenceRecordResolverOutput result = findAMatchAndGetRecommendedAction(
      resolverParameter);
    output.setAction(result.getAction());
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
    // The first call builds and caches the filtered target list on the parameter.
    final List<BOREvidence> targetBOREvidenceList = resolverParameter
      .getTargetBOREvidenceList();

    // 1. find for a match
    EvidenceRecordResolverOutput output = matcher.exactMatch(sourceBOREvidence,
      targetBOREvidenceList);
    // The checks run in order exact, clone map, history, and the first non-null result wins.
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

    // No check matched, so manual intervention is returned without a target evidence ID being set.
    output = new EvidenceRecordResolverOutput();
    output.setAction(AESBORACTION.MANUAL_INTERVENTION);
    return output;
  }
}
