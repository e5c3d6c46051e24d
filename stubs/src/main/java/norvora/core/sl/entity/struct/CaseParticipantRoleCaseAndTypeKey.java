// Stand-in for the host platform: the key of a search of case participant roles by case, type and status.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseParticipantRoleCaseAndTypeKey extends Struct {

  public long caseID;

  public String typeCode = "";

  public String recordStatus = "";
}
