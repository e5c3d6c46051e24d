// Stand-in for the host platform: the summary of an evidence record for lists.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class EIFieldsForListDisplayDtls extends Struct {

  public String summary = "";
}
