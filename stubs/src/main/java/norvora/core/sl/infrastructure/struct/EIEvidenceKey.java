// Stand-in for the host platform: the key of an evidence record: its ID and evidence type.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class EIEvidenceKey extends Struct {

  public long evidenceID;

  public String evidenceType = "";
}
