package norvora.aes.sl.workflow.struct;

import norvora.util.type.struct.Struct;

/**
 * A case identifier handed between workflow activities.
 */
public class AESCaseID extends Struct {

  public long caseid = 0L;
}
