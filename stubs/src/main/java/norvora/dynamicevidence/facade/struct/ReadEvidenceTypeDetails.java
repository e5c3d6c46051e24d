// Stand-in for the host platform: the details of a dynamic evidence type definition.
package norvora.dynamicevidence.facade.struct;

import norvora.util.type.struct.Struct;

public class ReadEvidenceTypeDetails extends Struct {

  public String maintenancePattern = "";
}
