// Stand-in for the host platform: a key of configurations by source, target and source evidence type.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceSharingConfigKey extends Struct {

  public long sourceID;

  public String sourceType = "";

  public long targetID;

  public String targetType = "";

  public String sourceEvidenceType = "";

  public String recordStatus = "";

  public String sharedType = "";
}
