// Stand-in for the host platform: the descriptor details handed to the pre-insert call-out.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceDescriptorInsertDtls extends Struct {
}
