// Stand-in for the host platform: a record count.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class RecordCount extends Struct {

  public long count;
}
