// Stand-in for the host platform: whether an evidence change is to be activated at once.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ActivationIndicator extends Struct {

  public boolean activateInd;
}
