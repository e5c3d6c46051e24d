package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * The chain link that determines the action to take based on the evidence
 * participant data on target. If the evidence is canceled and not on target,
 * the action is set to canceled-not-on-target.
 *
 */
public class DetermineCanceledAndNotOnTarget implements ResolverChainLink {

  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Only required while no action has been set yet
    return output.getAction().equals("");
  }

  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // The action is canceled-not-on-target only when no evidence was found on the target and the
    // source descriptor is CANCELED. Either condition alone leaves the action empty.
    if (resolverParameter.getTargetBOREvidenceList().isEmpty()
      && resolverParameter.getInput().getSourceEvidenceStatusCode()
        .equals(EVIDENCEDESCRIPTORSTATUS.CANCELED)) {
      output.setAction(AESBORACTION.CANCELED_NOT_ON_TARGET);
    }
  }
}
