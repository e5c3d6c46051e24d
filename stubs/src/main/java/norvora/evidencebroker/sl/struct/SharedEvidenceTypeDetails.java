// Stand-in for the host platform: an evidence type and its description.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SharedEvidenceTypeDetails extends Struct {

  public String evidenceType = "";

  public String evidenceDescription = "";
}
