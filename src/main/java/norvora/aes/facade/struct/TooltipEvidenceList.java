package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * Evidences shared between one source and target case pair.
 */
public class TooltipEvidenceList extends Struct {

  public StructList<TooltipEvidence> dtls = new StructList<>(TooltipEvidence.class);
}
