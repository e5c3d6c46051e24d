// Stand-in for the host platform: the case key of the work-in-progress evidence list.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseIDAndEvidenceTypeKey extends Struct {

  public long caseID;
}
