// Stand-in for the host platform: the key of a dynamic evidence type definition.
package norvora.dynamicevidence.facade.struct;

import norvora.util.type.struct.Struct;

public class ReadEvidenceTypeKey extends Struct {

  public long evidenceTypeID;
}
