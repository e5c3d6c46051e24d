package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Details of a share set pull: one row of the AESShareSetPull table.
 */
public class AESShareSetPullDtls extends Struct {

  public long shareSetPullID = 0L;

  public long shareSetID = 0L;

  public long concernRoleID = 0L;

  public long sourceCaseID = 0L;
}
