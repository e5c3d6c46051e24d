// Stand-in for the host platform: the evidence change history entity, one row for each change made to an evidence descriptor.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceChangeHistory {

  /** Writes the row with a new evidenceChangeHistoryID; the user and time default to now. */
  void insert(EvidenceChangeHistoryDtls details) throws AppException, InformationalException;
}
