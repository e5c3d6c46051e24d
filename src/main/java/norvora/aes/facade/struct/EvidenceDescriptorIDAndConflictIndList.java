package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * List of evidence descriptor IDs with their conflict indicators.
 */
public class EvidenceDescriptorIDAndConflictIndList extends Struct {

  public StructList<EvidenceDescriptorIDAndConflictInd> dtls = new StructList<>(EvidenceDescriptorIDAndConflictInd.class);
}
