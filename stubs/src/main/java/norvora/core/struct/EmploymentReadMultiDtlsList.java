// Stand-in for the host platform: a list of employments.
package norvora.core.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class EmploymentReadMultiDtlsList extends Struct {

  public StructList<EmploymentReadMultiDtls> dtls = new StructList<>(EmploymentReadMultiDtls.class);
}
