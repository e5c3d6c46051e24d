// Stand-in for the host platform: a row of the evidence change history table.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public class EvidenceChangeHistoryDtls extends Struct {

  public long evidenceChangeHistoryID;

  public long evidenceDescriptorID;

  public String changeUser = "";

  public DateTime changeDateTime = DateTime.kZeroDateTime;

  public String changeType = "";
}
