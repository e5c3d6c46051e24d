// Stand-in for the host platform: the evidence broker configuration service.
package norvora.evidencebroker.sl.intf;

import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigIDAndVersionNoDetails;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigDetailsList;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetails;
import norvora.evidencebroker.sl.struct.MultipleEvidenceSharingConfigCreateDetails;
import norvora.evidencebroker.sl.struct.SharingPartyDetails;
import norvora.evidencebroker.sl.struct.SharingPartyKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceBrokerConfigAdmin {

  SharingPartyDetails getSharingPartyDetails(SharingPartyKey key)
    throws AppException, InformationalException;

  /** The NORMAL configurations of the key's sharing type between its source and target. */
  EvidenceBrokerConfigDetailsList listEvidenceSharingConfigBySourceAndTarget(
    SourceAndTargetKey key) throws AppException, InformationalException;

  /** One configuration for each "code|description" entry of the tab separated evidence list. */
  void createMultipleEvidenceBrokerConfig(MultipleEvidenceSharingConfigCreateDetails details)
    throws AppException, InformationalException;

  void createNonIdenticalEvidenceSharingConfig(EvidenceBrokerConfigurationDetails details)
    throws AppException, InformationalException;

  void modifyEvidenceBrokerConfig(EvidenceBrokerConfigDtls details)
    throws AppException, InformationalException;

  void cancelEvidenceBrokerConfig(EvidenceBrokerConfigIDAndVersionNoDetails details)
    throws AppException, InformationalException;
}
