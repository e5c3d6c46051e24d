// Stand-in for the host platform: the effective period worked out for an evidence record.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class EffectivePeriod extends Struct {

  public Date fromDate = Date.kZeroDate;

  public Date toDate = Date.kZeroDate;
}
