package norvora.aes.sl.entity.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

/**
 * Details of a share set: one row of the AESShareSet table.
 */
public class AESShareSetDtls extends Struct {

  public long shareSetID = 0L;

  public String createdBy = "";

  public DateTime createdDateTime = DateTime.kZeroDateTime;

  public String status = "";

  public long errorMessageID = 0L;

  public long callbackID = 0L;

  public String shareType = "";

  public int versionNo = 0;
}
