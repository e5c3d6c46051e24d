// Stand-in for the host platform: the key of an evidence descriptor.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceDescriptorKey extends Struct {

  public long evidenceDescriptorID;
}
