package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * One source and target case pair of a share set, as shown in its list view.
 */
public class SourceTargetDetails extends Struct {

  public long sourceCaseID;

  public long targetCaseID;

  public long shareSetID;

  public String sourceCaseDesc = "";

  public String targetCaseDesc = "";
}
