package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BORTargetEvidence;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.aes.sl.bor.impl.LogicallyEquivalentHelper;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.List;

/*
 * It determines corresponding action based on display expression and user
 * actions.
 */
public class DetermineActionBasedOnLEDisplay implements ResolverChainLink {

  /**
   * Applies only after an earlier link picked a target evidence ID other than 0 and the
   * configuration is logically equivalent. The ID check runs first and skips the configuration
   * read.
   */
  @Inject
  private LogicallyEquivalentHelper leHelper;

  /*
   * (non-Javadoc)
   * 
   * It returns true if platform has process evidence for the target and logical
   * equivalence exists for the source evidence.
   */
  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Has the platform processed the evidence for the target.
    final boolean isActionedEvidenceSet = output.getTargetEvidenceID() != 0;

    // Has logical equivalence been setup for the source and target
    // participants
    return isActionedEvidenceSet && leHelper
      .isLogicallyEquivalent(resolveParameter.getInput());
  }

  /*
   * (non-Javadoc)
   * 
   * It fetches the actioned evidence and checks its display criteria, if it
   * matches then action is set to MANUAL_INTERVENTION.
   */
  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Check display expression
    if (leHelper.isDisplay(resolverParameter.getSrcEvidence(),
      getActionedBOREvidence(output,
        resolverParameter.getTargetBOREvidenceList()))) {
      // This link can only raise MANUAL_INTERVENTION. Otherwise the earlier action is kept. A null
      // target is passed on when no listed evidence matches the chosen ID.
      output.setAction(AESBORACTION.MANUAL_INTERVENTION);
    }
  }

  /**
   * Search the list of target evidence to find the BOREvidence with the
   * evidence ID referenced as the targetEvidenceID in the
   * EvidenceRecordResolverOutput object.
   * 
   * @param recommendation The EvidenceRecordResolverOutput the search should
   * take place against.
   * 
   * @param trgEvidenceList The list of target BOREvidence objects to be
   * searched. Must be instance of BORTargetEvidence.
   * 
   * @return The BORTargetEvidence if a matching ID can be found; null
   * otherwise.
   */
  BORTargetEvidence getActionedBOREvidence(
    EvidenceRecordResolverOutput recommendation,
    List<BOREvidence> trgEvidenceList){

    BORTargetEvidence match = null;

    for (BOREvidence trgEvidence : trgEvidenceList) {

      // Matches on the descriptor's related ID, which is what earlier links store as the target
      // evidence ID.
      if (trgEvidence.getEvidenceDescriptorDtls().relatedID == recommendation
        .getTargetEvidenceID()) {

        // Throws ClassCastException if the matching entry is not a BORTargetEvidence.
        match = (BORTargetEvidence) trgEvidence;
        break;
      }
    }

    return match;
  }

}
