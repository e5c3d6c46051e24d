// Stand-in for the host platform: a case and status key.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseIDAndStatusKey extends Struct {

  public long caseID;

  public String statusCode = "";
}
