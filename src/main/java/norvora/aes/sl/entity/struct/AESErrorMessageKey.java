package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Key of the AESErrorMessage table.
 */
public class AESErrorMessageKey extends Struct {

  public long errorMessageID = 0L;
}
