// Stand-in for the host platform: the warnings of applying evidence changes.
package norvora.core.facade.infrastructure.struct;

import norvora.core.sl.infrastructure.struct.ECWarningsDtlsList;
import norvora.util.type.struct.Struct;

public class ApplyChangesReturnDtls extends Struct {

  public ECWarningsDtlsList warnings = new ECWarningsDtlsList();
}
