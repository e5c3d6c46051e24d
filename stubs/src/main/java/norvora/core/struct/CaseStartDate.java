// Stand-in for the host platform: a case's start date.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class CaseStartDate extends Struct {

  public Date startDate = Date.kZeroDate;
}
