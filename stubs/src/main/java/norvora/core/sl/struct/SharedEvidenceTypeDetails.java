// Stand-in for the host platform: an evidence type that can be shared.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class SharedEvidenceTypeDetails extends Struct {

  public String evidenceType = "";

  public String evidenceTypeCode = "";
}
