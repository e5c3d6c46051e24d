package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.Implementable;

import java.util.List;

/**
 * Implementable extension point with EXTERNAL access. An implementation picks the resolver output
 * for one source evidence against the list of candidate target evidence.
 */
@Implementable
@AccessLevel(AccessLevelType.EXTERNAL)
public interface AESCustomDataMatching {

  /**
   * 
   * @param srcEvidence The source evidence.
   * @param trgEvidenceList The list of target evidence.
   * @return EvidenceRecordResolverOutput
   * @throws AppException
   * @throws InformationalException
   */
  EvidenceRecordResolverOutput customDataMatching(
    final BORSourceEvidence srcEvidence,
    final List<BOREvidence> trgEvidenceList)
    throws AppException, InformationalException;

}
