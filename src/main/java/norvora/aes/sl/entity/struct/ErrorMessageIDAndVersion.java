package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * The error message of a share set with its version number.
 */
public class ErrorMessageIDAndVersion extends Struct {

  public long errorMessageID = 0L;

  public int versionNo = 0;
}
