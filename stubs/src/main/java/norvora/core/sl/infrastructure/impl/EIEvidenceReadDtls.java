// Stand-in for the host platform: an evidence object as read and its descriptor, for verification.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.type.struct.Struct;

public class EIEvidenceReadDtls extends Struct {

  public EvidenceDescriptorDtls descriptor = new EvidenceDescriptorDtls();

  public Object evidenceObject;
}
