// Stand-in for the host platform: a case's reference.
package norvora.core.facade.struct;

import norvora.core.struct.CaseReference;
import norvora.util.type.struct.Struct;

public class CaseReferenceDetails extends Struct {

  public CaseReference dtls = new CaseReference();
}
