// Stand-in for the host platform: the modifiable descriptor details of an evidence change.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class EvidenceDescriptorModifyDtls extends Struct {

  public Date effectiveFrom = Date.kZeroDate;

  public int versionNo;
}
