// Stand-in for the host platform: the key of a search of the cases on which a participant holds one of two role types.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class CaseByRoleIDTypeCodesStartDateStatusKey extends Struct {

  public long participantRoleID;

  public String typeCode1 = "";

  public String typeCode2 = "";

  public String recordStatus = "";
}
