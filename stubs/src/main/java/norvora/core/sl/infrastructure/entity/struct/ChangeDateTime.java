// Stand-in for the host platform: a change date and time read from the evidence change history.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public class ChangeDateTime extends Struct {

  public DateTime changeDateTime = DateTime.kZeroDateTime;
}
