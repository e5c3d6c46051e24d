package norvora.aes.facade.struct;

import norvora.core.sl.struct.SharedEvidenceTypeDetailsList;
import norvora.evidencebroker.sl.struct.SourceAndTargetNameDetails;
import norvora.util.type.struct.Struct;

/**
 * Identical evidence types still available for the chosen source and target, with their display
 * names.
 */
public class SharingConfigIdenticalEvidencesDetails extends Struct {

  public SharedEvidenceTypeDetailsList evidenceTypeDetailsList = new SharedEvidenceTypeDetailsList();

  public SourceAndTargetNameDetails sourceAndTargetNameDetails = new SourceAndTargetNameDetails();
}
