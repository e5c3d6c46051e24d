// Stand-in for the host platform: the work-in-progress changes of a case.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class ECWIPChangeDetails extends Struct {

  public ECWIPChangeDtlsList changeList = new ECWIPChangeDtlsList();
}
