// Stand-in for the host platform: a configuration with its party and evidence descriptions.
package norvora.evidencebroker.sl.struct;

import norvora.util.type.struct.Struct;

public class EvidenceSharingConfigDetails extends Struct {

  public ReadEvidenceSharingConfigDetails details = new ReadEvidenceSharingConfigDetails();

  public String sourceCategoryTypeDesc = "";

  public String targetCategoryTypeDesc = "";

  public String sourceEvidenceTypeDesc = "";

  public String targetEvidenceTypeDesc = "";
}
