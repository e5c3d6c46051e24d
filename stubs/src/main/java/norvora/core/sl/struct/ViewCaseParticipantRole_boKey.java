// Stand-in for the host platform: the key of a list of case members.
package norvora.core.sl.struct;

import norvora.core.sl.entity.struct.CaseParticipantRole_eoCaseIDKey;
import norvora.util.type.struct.Struct;

public class ViewCaseParticipantRole_boKey extends Struct {

  public CaseParticipantRole_eoCaseIDKey dtls = new CaseParticipantRole_eoCaseIDKey();

  public boolean showOnlyActive;
}
