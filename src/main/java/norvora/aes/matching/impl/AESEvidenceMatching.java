package norvora.aes.matching.impl;

import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Evidence is identified by correction set and case. Two pieces count as matched when they share a
 * matched ID, and createMatch adds no rows for a pair that is already matched.
 */
public interface AESEvidenceMatching {

  /**
   * Check whether 2 evidences are matched.
   * @param source Evidence identifiers
   * @param target Evidence identifiers
   * @throws AppException Generic exception
   * @throws InformationalException Generic exception
   * @return boolean of whether evidences match
   */
  public boolean isMatched(CorrectionSetIDCaseID source,
    CorrectionSetIDCaseID target)
    throws AppException, InformationalException;

  /**
   * Create match. The match will not happen if already matched.
   * @param source Evidence identifiers
   * @param target Evidence identifier
   * @throws AppException Generic exception
   * @throws InformationalException Generic exception
   */
  public void createMatch(CorrectionSetIDCaseID source,
    CorrectionSetIDCaseID target)
    throws AppException, InformationalException;

}
