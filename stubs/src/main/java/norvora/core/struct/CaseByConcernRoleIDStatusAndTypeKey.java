// Stand-in for the host platform: the key of a search of a participant's cases by status and type.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseByConcernRoleIDStatusAndTypeKey extends Struct {

  public long concernRoleID;

  public String statusCode = "";

  public String caseTypeCode = "";
}
