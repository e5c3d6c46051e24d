// Stand-in for the host platform: a new descriptor status with the version it applies to.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceDescriptorStatusDtls extends Struct {

  public String statusCode = "";

  public int versionNo;
}
