package norvora.aes.sl.entity.struct;

import norvora.util.type.struct.Struct;

/**
 * The source case of a share.
 */
public class SourceCaseID extends Struct {

  public long sourceCaseID = 0L;
}
