package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * The identifier shared by matched evidence records.
 */
public class MatchedID extends Struct {

  public long matchedID = 0L;
}
