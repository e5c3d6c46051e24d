// Stand-in for the host platform: whether participant data cases are enabled.
package norvora.pdc.struct;

import norvora.util.type.struct.Struct;

public class PDCEnabledFlag extends Struct {

  public boolean enabled;
}
