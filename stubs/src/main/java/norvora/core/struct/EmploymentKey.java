// Stand-in for the host platform: the key of the Employment table.
package norvora.core.struct;

import norvora.util.type.struct.Struct;

public class EmploymentKey extends Struct {

  public long employmentID;
}
