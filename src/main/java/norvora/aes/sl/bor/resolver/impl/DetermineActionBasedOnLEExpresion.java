package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.aes.sl.bor.impl.LogicallyEquivalentHelper;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/*
 * It determines corresponding action based on expression and user actions.
 */
public class DetermineActionBasedOnLEExpresion
  implements ResolverChainLink {

  @Inject
  private LogicallyEquivalentHelper leHelper;

  /*
   * (non-Javadoc)
   * 
   * It returns true if action is set to (empty or MANUAL_INTERVENTION) for this
   * sourceEvidenceTypeCode and targetEvidenceTypeCode has a logical equivalence
   * rule. If there is a action CORRECT_LINKED for the rule combo, then also it
   * will proceed further.
   * 
   * @param resolveParameter
   * 
   * @param output
   * 
   * @return If action computed by previous links is empty or MANUAL_INTERVENTION
   * or CORRECT_LINKED, and logical equivalence is configured.
   */
  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Applies when the action is empty, MANUAL_INTERVENTION or CORRECT_LINKED. The configuration
    // is read only for those three actions.
    return ((output.getAction().equals("")
      || output.getAction().equals(AESBORACTION.MANUAL_INTERVENTION))
      && leHelper.isLogicallyEquivalent(resolveParameter.getInput())) ||
      (output.getAction().equals(AESBORACTION.CORRECT_LINKED)
        && leHelper.isLogicallyEquivalent(resolveParameter.getInput()));
  }

  /*
   * (non-Javadoc)
   * 
   * It evaluates the expression with the attributes of source evidence, if it
   * fails then corresponding action will be set to be
   * IGNORE_EXPRESSION_RETURNED_FALSE. Otherwise action will not be changed.
   * 
   * @param resolverInputparameter
   *          Input parameter
   * @param output
   *          Used to return the match details
   */
  @Override
  public void resolve(ResolveParameter resolverInputparameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    if (!leHelper.isEvidenceShareable(
      resolverInputparameter.getSrcEvidence(),
      resolverInputparameter.getInput())) {

      // A false expression overrides any earlier action. A shareable result leaves the earlier
      // action, including CORRECT_LINKED, untouched.
      output.setAction(AESBORACTION.IGNORE_EXPRESSION_RETURNED_FALSE);
    }
  }

}
