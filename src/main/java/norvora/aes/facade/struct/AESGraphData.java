package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Graph view of a share set, as JSON built from its nodes (cases) and edges (shared evidence).
 */
public class AESGraphData extends Struct {

  public String jsonData = "";
}
