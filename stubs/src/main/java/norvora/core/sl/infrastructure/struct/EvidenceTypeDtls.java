// Stand-in for the host platform: an evidence type.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class EvidenceTypeDtls extends Struct {

  public String evidenceType = "";
}
