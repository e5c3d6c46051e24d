// Stand-in for the host platform: the key of a search of case participant roles by case.
package norvora.core.sl.entity.struct;

import norvora.util.type.struct.Struct;

public class CaseParticipantRole_eoCaseIDKey extends Struct {

  public long caseID;
}
