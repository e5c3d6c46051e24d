/*
 * Resolves source evidence against target records as the multiple evidence resolver does, with one
 * extra step. Once the cancelled and context-alignment checks pass, a succession match is tried
 * before falling back to INSERT.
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

public class MultipleOvertimeEvidenceResolver implements ResolverChainLink {

  public MultipleOvertimeEvidenceResolver() {

  }

  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
      EvidenceRecordResolverOutput output)
          throws AppException, InformationalException {

    // Skipped once an earlier step has set an action.
    return output.getAction().equals("");

  }

  @Override
  public void resolve(ResolveParameter resolverParameter,
      EvidenceRecordResolverOutput output)
          throws AppException, InformationalException {

    EvidenceRecordResolverOutput result = 
      findAMatchAndGetRecommendedAction(resolverParameter);
    // Both the action and the target evidence ID are overwritten from the result.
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

    // Order matters: the exact, clone map pull and history matches each return as soon as the
    // matcher gives a non-null result.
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

    output = new EvidenceRecordResolverOutput();
    // Cancelled source evidence with no match returns CANCELED_NOT_ON_TARGET before any alignment
    // or succession check.
    if (sourceBOREvidence.isEvidenceCancelled()) {
      output
        .setAction(AESBORACTION.CANCELED_NOT_ON_TARGET);
      return output;
    }

    boolean areContextsAligned = matcher
      .areSourceAndTargetContextsAligned(sourceBOREvidence,
        targetBOREvidenceList);
    if (!areContextsAligned) {
      output.setAction(AESBORACTION.MANUAL_INTERVENTION);
      return output;
    }
    // Reached only when contexts are aligned; a non-null succession result is returned as is, with
    // whatever target ID the matcher set.
    output = matcher.successionMatch(sourceBOREvidence, targetBOREvidenceList);
    if (output != null) {
      return output;
    }

    // A fresh output replaces the null left by the failed succession match before INSERT is set.
    output = new EvidenceRecordResolverOutput();
    output.setAction(AESBORACTION.INSERT);
    return output;
  }

  
}
