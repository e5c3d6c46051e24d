// Stand-in for the host platform: a sharing type and record status key.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class SharedTypeAndStatusKey extends Struct {

  public String sharedType = "";

  public String recordStatus = "";
}
