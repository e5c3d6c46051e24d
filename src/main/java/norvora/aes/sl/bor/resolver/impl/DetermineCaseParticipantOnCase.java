package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.sl.bor.impl.EvidenceRecordResolverInput;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Intf to compute the AESCaseParticipantOnCase.
 */
public interface DetermineCaseParticipantOnCase {

  /**
   * Computes the AESCaseParticipantOnCase.
   *
   * @param input
   *          for the ResolverChain
   * @return String for the AESCaseParticipantOnCase
   * @throws AppException
   * @throws InformationalException
   */
  String compute(EvidenceRecordResolverInput input)
    throws AppException, InformationalException;
}
