/*
 * Sets the action to INSERT when no action has been chosen yet, the target holds no BOR evidence
 * for the record and the source evidence status is ACTIVE; in every other case the output is left
 * unchanged.
 */
package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class DetermineInsert implements ResolverChainLink {

  public DetermineInsert() {

  }

  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Runs only while the output action is still the empty string, so an action set by an earlier
    // step is never replaced here.
    return output.getAction().equals("");

  }

  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    if (resolverParameter.getTargetBOREvidenceList().isEmpty() && resolverParameter
      .getInput().getSourceEvidenceStatusCode().equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {

      output.setAction(AESBORACTION.INSERT);

    }

  }

}
