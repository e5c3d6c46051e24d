// Stand-in for the host platform: gives the attributes of an evidence record for comparison.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.struct.EvidenceComparisonDtls;
import norvora.core.sl.struct.EvidenceCaseKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface Evidence2Compare {

  EvidenceComparisonDtls getComparisonData(EvidenceCaseKey key)
    throws AppException, InformationalException;
}
