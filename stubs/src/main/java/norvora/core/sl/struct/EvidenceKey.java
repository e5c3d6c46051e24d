// Stand-in for the host platform: an evidence record key.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class EvidenceKey extends Struct {

  public long evidenceID;

  public String evType = "";
}
