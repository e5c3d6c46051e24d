package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * An existing evidence descriptor to remove and the comma separated incoming descriptor IDs to
 * match it with.
 */
public class RemoveExistingEvidenceKey extends Struct {

  public String commaSeparatedIncomingEvidenceDescriptorIDs = "";

  public long existingEvidenceDescriptorID;
}
