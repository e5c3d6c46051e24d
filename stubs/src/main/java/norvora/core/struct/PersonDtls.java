// Stand-in for the host platform: a row of the Person table.
package norvora.core.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class PersonDtls extends Struct {

  public long concernRoleID;

  public Date dateOfBirth = Date.kZeroDate;
}
