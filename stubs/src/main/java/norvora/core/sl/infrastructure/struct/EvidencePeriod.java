// Stand-in for the host platform: the period an evidence record covers.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class EvidencePeriod extends Struct {

  public Date startDate = Date.kZeroDate;

  public Date endDate = Date.kZeroDate;
}
