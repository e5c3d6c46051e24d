package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * One business object of the comparison screen: its evidences and descriptions.
 */
public class IncomingScreenBusinessObject extends Struct {

  public StructList<IncomingScreenEvidence> evidences = new StructList<>(IncomingScreenEvidence.class);

  public String description = "";

  public String caseDescription = "";
}
