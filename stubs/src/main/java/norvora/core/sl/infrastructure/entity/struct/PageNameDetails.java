// Stand-in for the host platform: a page name from the evidence metadata.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class PageNameDetails extends Struct {

  public String pageName = "";
}
