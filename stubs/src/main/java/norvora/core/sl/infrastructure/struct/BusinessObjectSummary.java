// Stand-in for the host platform: the summary of one business object.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class BusinessObjectSummary extends Struct {

  public String evidenceType = "";

  public long relatedIDOpt;

  public String statusCode = "";
}
