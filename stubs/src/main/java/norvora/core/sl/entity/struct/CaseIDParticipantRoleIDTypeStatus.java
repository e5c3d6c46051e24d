// Stand-in for the host platform: the key of a search of case participant roles by case, participant, type and status.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseIDParticipantRoleIDTypeStatus extends Struct {

  public long caseID;

  public long participantRoleID;

  public String typeCode = "";

  public String recordStatus = "";
}
