// Stand-in for the host platform: an informational message.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class InfoMessageDetails extends Struct {

  public String messageText = "";
}
