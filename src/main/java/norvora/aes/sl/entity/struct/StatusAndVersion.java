package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * The status of a record with its version number.
 */
public class StatusAndVersion extends Struct {

  public String status = "";

  public int versionNo = 0;
}
