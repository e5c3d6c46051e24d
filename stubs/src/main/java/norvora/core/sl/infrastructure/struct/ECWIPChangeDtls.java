// Stand-in for the host platform: one work-in-progress evidence change.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ECWIPChangeDtls extends Struct {

  public long evidenceDescriptorID;

  public long evidenceID;

  public String evidenceType = "";

  public String correctionSetID = "";

  public long successionID;

  public boolean newOrUpdatedInd;
}
