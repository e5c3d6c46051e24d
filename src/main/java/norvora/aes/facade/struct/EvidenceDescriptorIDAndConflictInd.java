package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * An evidence descriptor ID, as text, and whether it is in conflict.
 */
public class EvidenceDescriptorIDAndConflictInd extends Struct {

  public String evidenceDescriptorID = "";

  public boolean conflictIndOpt;
}
