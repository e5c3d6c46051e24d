/*
 * Finds target BOR evidence that the matcher pairs with the source evidence and derives a linked
 * action from it, running only while no action has been set yet.
 */
package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BOREvidenceMatcher;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.aes.sl.bor.impl.RecordCancelledMatch;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class DetermineIsLinked implements ResolverChainLink {

  private final BOREvidenceMatcher matcher = new BOREvidenceMatcher();

  public DetermineIsLinked() {
  }

  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {
    return output.getAction().equals("");
  }

  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {
    BOREvidence sourceBOREvidence = resolverParameter.getSrcEvidence();
    for (BOREvidence targetBOREvidence :
      resolverParameter.getTargetBOREvidenceList()) {
      if (!matcher.isMatched(sourceBOREvidence, targetBOREvidence)) {
        continue;
      }
      // Inexact matches count only on the target case and yield REMOVE_LINKED or CORRECT_LINKED;
      // the loop then goes on, so a later match overwrites this result.
      if (!sourceBOREvidence.isExactMatch(targetBOREvidence)) {
        if (targetBOREvidence.getEvidenceDescriptorDtls().caseID != resolverParameter
          .getInput().getTargetCaseID()) {
          continue;
        }
        EvidenceRecordResolverOutput temp =
          RecordCancelledMatch.execute(sourceBOREvidence, targetBOREvidence,
            AESBORACTION.REMOVE_LINKED,
            AESBORACTION.CORRECT_LINKED);
        output.setAction(temp.getAction());
        output.setTargetEvidenceID(temp.getTargetEvidenceID());
        continue;
      }
      // An exact match yields REMOVE_LINKED or IGNORE_LINKED, which the matcher's LE config check
      // may then replace, and it ends the search.
      EvidenceRecordResolverOutput temp =
        RecordCancelledMatch.execute(sourceBOREvidence, targetBOREvidence,
          AESBORACTION.REMOVE_LINKED,
          AESBORACTION.IGNORE_LINKED);
      output.setAction(temp.getAction());
      output.setTargetEvidenceID(temp.getTargetEvidenceID());

      output.setAction(matcher.getActionRequiredIfLEConfigActionsArePresent(
        sourceBOREvidence, targetBOREvidence, output.getAction()));
      break;
    }
  }

}
