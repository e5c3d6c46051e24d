// Stand-in for the host platform: a row of the CaseHeader table.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class CaseHeaderDtls extends Struct {

  public long caseID;

  public String caseReference = "";

  public String caseTypeCode = "";

  public String integratedCaseType = "";

  public long concernRoleID;

  public String statusCode = "";

  public Date startDate = Date.kZeroDate;

  public Date registrationDate = Date.kZeroDate;
}
