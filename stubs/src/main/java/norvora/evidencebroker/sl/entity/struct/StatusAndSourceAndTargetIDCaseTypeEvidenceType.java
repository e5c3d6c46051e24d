// Stand-in for the host platform: a key of one configuration by source, target, evidence types, sharing type and status.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class StatusAndSourceAndTargetIDCaseTypeEvidenceType extends Struct {

  public long sourceID;

  public String sourceType = "";

  public String sourceEvidenceType = "";

  public long targetID;

  public String targetType = "";

  public String targetEvidenceType = "";

  public String sharedType = "";

  public String recordStatus = "";
}
