/*
 * Picks an action for source evidence that may match several target records by trying matches in a
 * fixed order: exact match, then clone map pull, then history match. The first non-null matcher
 * result is copied onto the output together with its target evidence ID; without one, fallback
 * rules choose the action.
 */
package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BOREvidenceMatcher;
import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

public class MultipleEvidenceResolver implements ResolverChainLink {

  public MultipleEvidenceResolver() {

  }

  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
      EvidenceRecordResolverOutput output)
          throws AppException, InformationalException {

    // Runs only while no earlier step has set an action.
    return output.getAction().equals("");

  }

  @Override
  public void resolve(ResolveParameter resolverParameter,
      EvidenceRecordResolverOutput output)
          throws AppException, InformationalException {

    // Both the action and the target evidence ID are overwritten from the result.
    EvidenceRecordResolverOutput result = 
      findAMatchAndGetRecommendedAction(resolverParameter);
    output.setAction(result.getAction());
    output.setTargetEvidenceID(result.getTargetEvidenceID());

  }

  EvidenceRecordResolverOutput
    findAMatchAndGetRecommendedAction(ResolveParameter resolverParameter)
      throws AppException, InformationalException {
    BOREvidenceMatcher matcher = new BOREvidenceMatcher();
    BORSourceEvidence sourceBOREvidence = resolverParameter.getSrcEvidence();
    List<BOREvidence> targetBOREvidenceList =
      resolverParameter.getTargetBOREvidenceList();

    EvidenceRecordResolverOutput output =
      matcher.exactMatch(sourceBOREvidence, targetBOREvidenceList);
    if (output != null) {
      return output;
    }

    output = matcher.isCloneMapPull(resolverParameter, targetBOREvidenceList);
    if (output != null) {
      return output;
    }

    output = matcher.historyMatch(sourceBOREvidence, targetBOREvidenceList);
    if (output != null) {
      return output;
    }

    // No match was found: cancelled source evidence has nothing to act on, so it gets
    // CANCELED_NOT_ON_TARGET before contexts are checked.
    output = new EvidenceRecordResolverOutput();
    if (sourceBOREvidence.isEvidenceCancelled()) {
      output
        .setAction(AESBORACTION.CANCELED_NOT_ON_TARGET);
      return output;
    }

    // Misaligned source and target contexts go to manual intervention; otherwise the record is
    // inserted as new.
    boolean areContextsAligned = matcher
      .areSourceAndTargetContextsAligned(sourceBOREvidence,
        targetBOREvidenceList);
    if (!areContextsAligned) {
      output.setAction(AESBORACTION.MANUAL_INTERVENTION);
      return output;
    }
    output.setAction(AESBORACTION.INSERT);
    return output;
  }

}
