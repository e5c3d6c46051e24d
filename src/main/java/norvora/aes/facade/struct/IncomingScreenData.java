package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * Comparison screen data: the incoming business object and the existing ones it may match.
 */
public class IncomingScreenData extends Struct {

  public IncomingScreenBusinessObject incomingBusinessObject = new IncomingScreenBusinessObject();

  public StructList<IncomingScreenBusinessObject> existingBusinessObjects = new StructList<>(IncomingScreenBusinessObject.class);
}
