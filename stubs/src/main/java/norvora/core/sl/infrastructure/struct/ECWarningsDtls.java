// Stand-in for the host platform: one warning of an evidence change.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ECWarningsDtls extends Struct {
}
