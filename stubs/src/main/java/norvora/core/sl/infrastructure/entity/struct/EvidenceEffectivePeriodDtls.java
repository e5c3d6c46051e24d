// Stand-in for the host platform: a row of the evidence effective period table.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class EvidenceEffectivePeriodDtls extends Struct {

  public long evidenceDescriptorID;

  public Date fromDate = Date.kZeroDate;

  public Date toDate = Date.kZeroDate;
}
