// Stand-in for the host platform: a row of the CaseParticipantRole table.
package norvora.core.sl.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class CaseParticipantRoleDtls extends Struct {

  public long caseParticipantRoleID;

  public long caseID;

  public long participantRoleID;

  public String typeCode = "";

  public Date fromDate = Date.kZeroDate;

  public Date toDate = Date.kZeroDate;

  public String recordStatus = "";

  public int versionNo;
}
