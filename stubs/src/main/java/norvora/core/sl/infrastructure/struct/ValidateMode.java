// Stand-in for the host platform: whether validation is for an insert or a modify.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ValidateMode extends Struct {

  public boolean insert;

  public boolean modify;
}
