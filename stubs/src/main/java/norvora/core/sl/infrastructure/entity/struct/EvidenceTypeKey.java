// Stand-in for the host platform: an evidence type code.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceTypeKey extends Struct {

  public String evidenceType = "";
}
