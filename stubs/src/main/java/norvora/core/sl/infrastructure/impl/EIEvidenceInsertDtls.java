// Stand-in for the host platform: an evidence object being inserted, for verification.
package norvora.core.sl.infrastructure.impl;

import norvora.util.type.struct.Struct;

public class EIEvidenceInsertDtls extends Struct {

  public Object evidenceObject;
}
