// Stand-in for the host platform: a shared instance ID.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class SharedInstanceKey extends Struct {

  public long sharedInstanceID;
}
