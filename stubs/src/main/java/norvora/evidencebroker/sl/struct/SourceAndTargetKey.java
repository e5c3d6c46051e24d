// Stand-in for the host platform: a source and target party key with a sharing type.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class SourceAndTargetKey extends Struct {

  public String sharedType = "";

  public long sourceID;

  public String sourceType = "";

  public long targetID;

  public String targetType = "";
}
