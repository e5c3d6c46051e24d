// Stand-in for the host platform: one attribute of an evidence record, for comparison.
package norvora.core.sl.infrastructure.struct;

import norvora.util.type.struct.Struct;

public class EvidenceAttributeDtls extends Struct {

  public String name = "";

  public String value = "";

  public String label = "";

  public String domain = "";
}
