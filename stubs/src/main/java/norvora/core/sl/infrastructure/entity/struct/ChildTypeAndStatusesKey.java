// Stand-in for the host platform: a child evidence record and the descriptor statuses its parents may have.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class ChildTypeAndStatusesKey extends Struct {

  public long childID;

  public String childType = "";

  public String statusCode1 = "";

  public String statusCode2 = "";

  public String statusCode3 = "";

  public String statusCode4Opt = "";
}
