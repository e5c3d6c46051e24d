package norvora.aes.facade.struct;

import norvora.core.sl.struct.SharedEvidenceTypeSourceTargetList;
import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetailsList;
import norvora.evidencebroker.sl.struct.SourceAndTargetNameDetails;
import norvora.util.type.struct.Struct;

/**
 * Logically equivalent configurations and evidence types for the chosen source and target, with
 * their display names.
 */
public class SharingConfigLEEvidencesDetails extends Struct {

  public EvidenceBrokerConfigurationDetailsList ebConfigDetailsList = new EvidenceBrokerConfigurationDetailsList();

  public SharedEvidenceTypeSourceTargetList sharedEvidenceTypes = new SharedEvidenceTypeSourceTargetList();

  public SourceAndTargetNameDetails sourceAndTargetNameDetails = new SourceAndTargetNameDetails();
}
