// Stand-in for the host platform: source and target case types.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SourceAndTargetTypeKey extends Struct {

  public String sourceCaseType = "";

  public String targetCaseType = "";
}
