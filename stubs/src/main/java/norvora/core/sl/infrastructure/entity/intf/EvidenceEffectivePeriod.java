// Stand-in for the host platform: the evidence effective period entity, the period an evidence descriptor is effective for.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.EvidenceEffectivePeriodDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceEffectivePeriod {

  void insert(EvidenceEffectivePeriodDtls details) throws AppException, InformationalException;
}
