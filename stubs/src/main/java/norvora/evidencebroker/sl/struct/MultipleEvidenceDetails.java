// Stand-in for the host platform: a tab separated list of code|description evidence types.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class MultipleEvidenceDetails extends Struct {

  public String evidenceList = "";
}
