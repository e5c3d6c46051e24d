// Stand-in for the host platform: the per-case-type reads of the evidence broker (bound by case type code).
package norvora.core.sl.impl;

import norvora.core.struct.CaseKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface CaseTypeEvidence {

  /** The case's sharing party ID in the evidence broker configuration. */
  long readEvidenceBrokerSourceIDByCaseID(CaseKey key) throws AppException, InformationalException;
}
