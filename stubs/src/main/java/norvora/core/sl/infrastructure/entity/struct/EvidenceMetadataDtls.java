// Stand-in for the host platform: a row of the evidence metadata table: per evidence type, its maintenance pattern, nature and pages.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceMetadataDtls extends Struct {

  public String evidenceType = "";

  public String maintenancePattern = "";

  public String evidenceNature = "";

  public String createPageName = "";

  public String modifyPageName = "";

  public String recordStatus = "";
}
