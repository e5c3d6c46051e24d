/*
 * Lets an optional, injected custom matcher override the recommended action once an earlier link
 * has set manual intervention. The matcher is looked up by the source evidence type joined with
 * the first target evidence type. If it returns a non-empty action, that action and its target
 * evidence ID replace the current output. Otherwise the output is left unchanged.
 */
package norvora.aes.sl.bor.resolver.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.Map;

/**
 * The chain link that determines if there is any custom data matching logic to
 * be executed.
 *
 */
public class DetermineCustomDataMatching implements ResolverChainLink {

  /**
   * Because the injection is optional, this map stays null when nothing is bound, so resolve
   * checks for null before using it.
   */
  @Inject(optional = true)
  private Map<String, AESCustomDataMatching> aesCustomDataMatching;

  /*
   * @see norvora.aes.sl.bor.resolver.impl.ResolverChainLink#isRequired(norvora.aes.sl.bor.resolver.impl.ResolveParameter,
   * norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput)
   */
  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    if (output.getAction().equals(AESBORACTION.MANUAL_INTERVENTION)) {
      return true;
    }
    return false;
  }

  /*
   * @see norvora.aes.sl.bor.resolver.impl.ResolverChainLink#resolve(norvora.aes.sl.bor.resolver.impl.ResolveParameter,
   * norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput)
   */
  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    if (resolverParameter.getTargetBOREvidenceList().isEmpty()
      || null == aesCustomDataMatching) {
      // Leave the recommended action as is
    } else {

      // Only take the very first entry on targetBOREvidenceList.
      String key = resolverParameter.getSrcEvidence().getEvidenceDescriptorDtls().evidenceType
        + resolverParameter.getTargetBOREvidenceList().get(0)
          .getEvidenceDescriptorDtls().evidenceType;

      // For example, source type "A" and first target type "B" give the key "AB"; with no entry
      // for that key, get returns null.
      AESCustomDataMatching customMatching = aesCustomDataMatching.get(key);

      if (null == customMatching) {
        // Leave the recommended action as is.
      } else {

        // The matcher receives the whole target list, even though only its first entry chose the
        // matcher.
        EvidenceRecordResolverOutput result = customMatching.customDataMatching(
          resolverParameter.getSrcEvidence(),
          resolverParameter.getTargetBOREvidenceList());

        if (!result.getAction().equals("")) {
          // The action and target ID are copied together so that the output names the target
          // evidence the matcher picked.
          output.setAction(result.getAction());
          output.setTargetEvidenceID(result.getTargetEvidenceID());
        }
      }
    }

  }
}
