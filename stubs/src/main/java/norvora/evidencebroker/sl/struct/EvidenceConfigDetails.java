// Stand-in for the host platform: a configuration's evidence types and party names, for display.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class EvidenceConfigDetails extends Struct {

  public long evidenceBrokerConfigID;

  public int versionNo;

  public String sourcePartyName = "";

  public String targetPartyName = "";

  public String sourceEvidenceType = "";

  public String targetEvidenceType = "";

  public String sourceEvidenceDesc = "";

  public String targetEvidenceDesc = "";
}
