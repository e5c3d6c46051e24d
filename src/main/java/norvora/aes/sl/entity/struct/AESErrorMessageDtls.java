package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Details of an error message: one row of the AESErrorMessage table.
 */
public class AESErrorMessageDtls extends Struct {

  public long errorMessageID = 0L;

  public String errorMessage = "";
}
