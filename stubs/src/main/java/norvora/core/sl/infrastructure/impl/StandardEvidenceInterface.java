// Stand-in for the host platform: what every evidence type's implementation offers: the period of a record.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

public interface StandardEvidenceInterface {

  Date getStartDate(EIEvidenceKey key) throws AppException, InformationalException;

  Date getEndDate(EIEvidenceKey key) throws AppException, InformationalException;
}
