// Stand-in for the host platform: a parent evidence record and the descriptor statuses its children may have.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class ParentTypeAndStatusesKey extends Struct {

  public long parentID;

  public String parentType = "";

  public String statusCode1 = "";

  public String statusCode2 = "";

  public String statusCode3 = "";

  public String statusCode4Opt = "";
}
