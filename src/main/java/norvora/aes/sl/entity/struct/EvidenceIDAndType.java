package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * An evidence record by its identifier and type.
 */
public class EvidenceIDAndType extends Struct {

  public long evidenceID = 0L;

  public String evidenceType = "";
}
