// Stand-in for the host platform: the evidence broker administration facade.
package norvora.evidencebroker.facade.intf;

import norvora.core.sl.struct.CaseEvidenceSharingConfigList;
import norvora.core.sl.struct.SharedEvidenceTypeDetailsList;
import norvora.core.sl.struct.SharedEvidenceTypeSourceTargetList;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigSourceAndTargetDetails;
import norvora.evidencebroker.sl.struct.SharingPartySourceAndTargetStringDetails;
import norvora.evidencebroker.sl.struct.SourceAndTargetKey;
import norvora.evidencebroker.sl.struct.SourceAndTargetNameDetails;
import norvora.evidencebroker.sl.struct.SourceAndTargetTypeKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceBrokerAdmin {

  /** The evidence types that can be shared between the key's parties. */
  SharedEvidenceTypeDetailsList listEvidenceTypesForSharing(SourceAndTargetKey key)
    throws AppException, InformationalException;

  /** The evidence types the source can share and the target can receive. */
  SharedEvidenceTypeSourceTargetList listEvidenceTypesAvailableForSharing(SourceAndTargetKey key)
    throws AppException, InformationalException;

  SourceAndTargetNameDetails getSourceAndTargetCaseCategoryDesc(SourceAndTargetTypeKey key)
    throws AppException, InformationalException;

  /** The source and target sharing parties named by the texts. */
  EvidenceBrokerConfigSourceAndTargetDetails selectSourceAndTarget(
    SharingPartySourceAndTargetStringDetails details)
    throws AppException, InformationalException;

  /** The sharing parties that can be chosen as source and as target. */
  CaseEvidenceSharingConfigList listEvidenceSharingConfigSourceAndTarget()
    throws AppException, InformationalException;
}
