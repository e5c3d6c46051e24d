// Stand-in for the host platform: an evidence type and record status to read its metadata by.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceTypeDateAndStatusKey extends Struct {

  public String evidenceType = "";

  public String recordStatus = "";
}
