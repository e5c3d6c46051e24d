// Stand-in for the host platform: the evidence broker configuration entity.
package norvora.evidencebroker.sl.entity.intf;

import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtlsList;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigKey;
import norvora.evidencebroker.sl.entity.struct.EvidenceSharingConfigKey;
import norvora.evidencebroker.sl.entity.struct.RecordStatusKey;
import norvora.evidencebroker.sl.entity.struct.SharedTypeAndStatusKey;
import norvora.evidencebroker.sl.entity.struct.StatusAndSourceAndTargetIDCaseTypeEvidenceType;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceBrokerConfig {

  EvidenceBrokerConfigDtls read(EvidenceBrokerConfigKey key)
    throws AppException, InformationalException;

  /** The configurations of the given status whose sharing type is identical or logically equivalent. */
  EvidenceBrokerConfigDtlsList readActiveIdenticalAndLEEvidences(RecordStatusKey key)
    throws AppException, InformationalException;

  /** Throws RecordNotFoundException when no configuration matches every field of the key. */
  EvidenceBrokerConfigDtls readActiveBySourceAndTargetIDCaseTypeEvidenceType(
    StatusAndSourceAndTargetIDCaseTypeEvidenceType key)
    throws AppException, InformationalException;

  EvidenceBrokerConfigDtlsList searchBySourceTargetCaseEvidenceConfig(
    EvidenceSharingConfigKey key) throws AppException, InformationalException;

  EvidenceBrokerConfigDtlsList searchBySharedTypeAndStatus(SharedTypeAndStatusKey key)
    throws AppException, InformationalException;
}
