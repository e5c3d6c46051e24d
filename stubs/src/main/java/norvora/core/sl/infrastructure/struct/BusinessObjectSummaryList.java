// Stand-in for the host platform: a list of business object summaries.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class BusinessObjectSummaryList extends Struct {

  public StructList<BusinessObjectSummary> dtls = new StructList<>(BusinessObjectSummary.class);
}
