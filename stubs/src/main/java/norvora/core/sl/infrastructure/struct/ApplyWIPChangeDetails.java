// Stand-in for the host platform: the work-in-progress changes to apply, one "descriptorID|evidenceID|type|correctionSetID|successionID|newOrUpdated" a tab.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ApplyWIPChangeDetails extends Struct {

  public String changeList = "";
}
