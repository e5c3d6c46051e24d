// Stand-in for the host platform: a target evidence descriptor key.
package norvora.verification.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class TargetEvidenceDescriptorKey extends Struct {

  public long targetEvidenceDescriptorID;
}
