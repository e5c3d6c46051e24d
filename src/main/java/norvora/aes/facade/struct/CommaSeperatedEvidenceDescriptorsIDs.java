package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Evidence descriptor IDs sent by the client: a comma separated list, or a JSON array of
 * EvidenceDescriptorIDAndConflictInd for the update calls.
 */
public class CommaSeperatedEvidenceDescriptorsIDs extends Struct {

  public String commaSeparatedEvidenceDescriptorIDs = "";
}
