package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Incoming and existing records of a business object update, each a JSON array of
 * EvidenceDescriptorIDAndConflictInd, and which side to keep.
 */
public class UpdateBusinessObjectDetails extends Struct {

  public String incomingEvidenceDescriptorIDs = "";

  public String existingEvidenceDescriptorIDs = "";

  public boolean useExistingInd;

  public boolean useIncomingInd;
}
