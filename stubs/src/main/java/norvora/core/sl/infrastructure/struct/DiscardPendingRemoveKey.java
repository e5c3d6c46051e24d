// Stand-in for the host platform: the descriptor whose pending removal is discarded.
package norvora.core.sl.infrastructure.struct;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.util.type.struct.Struct;

public class DiscardPendingRemoveKey extends Struct {

  public EvidenceDescriptorKey key = new EvidenceDescriptorKey();

  public DiscardPendingRemoveDetails details = new DiscardPendingRemoveDetails();
}
