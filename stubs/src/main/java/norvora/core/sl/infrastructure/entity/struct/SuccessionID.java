// Stand-in for the host platform: a succession ID.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class SuccessionID extends Struct {

  public long successionID;
}
