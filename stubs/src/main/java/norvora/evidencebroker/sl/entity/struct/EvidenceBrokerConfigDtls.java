// Stand-in for the host platform: a row of the evidence broker configuration table.
package norvora.evidencebroker.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceBrokerConfigDtls extends Struct {

  public long evidenceBrokerConfigID;

  public long sourceID;

  public String sourceType = "";

  public long targetID;

  public String targetType = "";

  public String sourceEvidenceType = "";

  public String targetEvidenceType = "";

  public String sharedType = "";

  public String trustedSource = "";

  public boolean autoAcceptInd;

  public boolean autoActivateInd;

  public String shareVerificationsOption = "";

  public String logicESharingRules = "";

  public String logicESharingRulesFileName = "";

  public String recordStatus = "";

  public int versionNo;
}
