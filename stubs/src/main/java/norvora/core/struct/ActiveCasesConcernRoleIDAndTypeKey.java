// Stand-in for the host platform: the key of a search of a participant's cases by type and status.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ActiveCasesConcernRoleIDAndTypeKey extends Struct {

  public long concernRoleID;

  public String caseTypeCode = "";

  public String statusCode = "";
}
