// Stand-in for the host platform: the reciprocal evidence link entity, which pairs a shared instance with its reciprocal one.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.infrastructure.entity.struct.ReciprocalEvidenceLinkDtlsList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface ReciprocalEvidenceLink {

  ReciprocalEvidenceLinkDtlsList searchBySharedInstance(SharedInstanceKey key)
    throws AppException, InformationalException;
}
