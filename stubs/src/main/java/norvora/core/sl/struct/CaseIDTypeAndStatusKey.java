// Stand-in for the host platform: the key of a list of case participant roles by case, type and status.
package norvora.core.sl.struct;

import norvora.core.sl.entity.struct.CaseParticipantRoleCaseAndTypeKey;
import norvora.util.type.struct.Struct;

public class CaseIDTypeAndStatusKey extends Struct {

  public CaseParticipantRoleCaseAndTypeKey key = new CaseParticipantRoleCaseAndTypeKey();
}
