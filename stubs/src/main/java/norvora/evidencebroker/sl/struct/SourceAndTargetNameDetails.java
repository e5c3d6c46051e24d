// Stand-in for the host platform: source and target names.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SourceAndTargetNameDetails extends Struct {

  public String sourceName = "";

  public String targetName = "";
}
