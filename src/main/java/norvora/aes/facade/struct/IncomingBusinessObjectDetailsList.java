package norvora.aes.facade.struct;

import norvora.core.sl.struct.InfoMessageDetails;
import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

/**
 * Incoming business objects of a case, with the informational messages to show with them.
 */
public class IncomingBusinessObjectDetailsList extends Struct {

  public StructList<IncomingBusinessObjectDetails> dtls = new StructList<>(IncomingBusinessObjectDetails.class);

  public StructList<InfoMessageDetails> messages = new StructList<>(InfoMessageDetails.class);
}
