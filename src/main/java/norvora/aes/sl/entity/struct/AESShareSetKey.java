package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Key of the AESShareSet table.
 */
public class AESShareSetKey extends Struct {

  public long shareSetID = 0L;
}
