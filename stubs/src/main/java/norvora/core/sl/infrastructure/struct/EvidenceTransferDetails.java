// Stand-in for the host platform: the evidence records between which candidate information is transferred.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class EvidenceTransferDetails extends Struct {

  public long fromEvidenceID;

  public String fromEvidenceType = "";

  public long toEvidenceID;

  public String toEvidenceType = "";
}
