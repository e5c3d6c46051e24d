// Stand-in for the host platform: a configuration with its display details.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class EvidenceBrokerConfigDetails extends Struct {

  public EvidenceConfigDetails evidenceConfigdetails = new EvidenceConfigDetails();

  public String sourceCategoryTypeDesc = "";

  public String targetCategoryTypeDesc = "";

  public long sourceID;

  public String sourceType = "";

  public long targetID;

  public String targetType = "";
}
