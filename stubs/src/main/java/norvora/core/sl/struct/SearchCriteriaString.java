// Stand-in for the host platform: a search string.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class SearchCriteriaString extends Struct {

  public String string = "";
}
