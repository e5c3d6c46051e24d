package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * Details of a share item: one row of the AESShareItem table.
 */
public class AESShareItemDtls extends Struct {

  public long shareItemID = 0L;

  public long shareSetID = 0L;

  public long sourceCaseID = 0L;

  public long concernRoleID = 0L;

  public long evidenceID = 0L;

  public String evidenceType = "";

  public String evidenceStatus = "";

  public int recordOrder = 0;

  public int objectID = 0;

  public String type = "";

  public String status = "";

  public int versionNo = 0;
}
