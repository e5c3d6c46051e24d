// Stand-in for the host platform: the key of a piece of evidence handed to success hooks.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class EvidenceKey extends Struct {
}
