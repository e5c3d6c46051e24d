package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Key of the AESShareItem table.
 */
public class AESShareItemKey extends Struct {

  public long shareItemID = 0L;
}
