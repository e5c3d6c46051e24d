// Stand-in for the host platform: an effective from date.
package norvora.core.sl.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class EffectiveFromDateStruct extends Struct {

  public Date effectiveFrom = Date.kZeroDate;
}
