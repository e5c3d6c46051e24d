// Stand-in for the host platform: the name of a case participant role's participant.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class ParticipantRoleIDAndNameDetails extends Struct {

  public String name = "";
}
