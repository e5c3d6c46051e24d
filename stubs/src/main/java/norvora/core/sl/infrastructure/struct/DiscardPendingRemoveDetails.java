// Stand-in for the host platform: the descriptor version a pending removal is discarded on.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class DiscardPendingRemoveDetails extends Struct {

  public int versionNo;
}
