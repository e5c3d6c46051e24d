// Stand-in for the host platform: the key of the ConcernRole table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class ConcernRoleKey extends Struct {

  public long concernRoleID;
}
