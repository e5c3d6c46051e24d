// Stand-in for the host platform: a row of the reciprocal evidence link table.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class ReciprocalEvidenceLinkDtls extends Struct {

  public long sharedInstanceID;

  public long recSharedInstanceID;
}
