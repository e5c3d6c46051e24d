package norvora.aes.facade.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

/**
 * One row of the shared instances search: a share set with its source and target case
 * descriptions.
 */
public class SharedInstancesDetails extends Struct {

  public long shareSetID;

  public DateTime dateTime = DateTime.kZeroDateTime;

  public String sourceCases = "";

  public String targetCases = "";

  public String status = "";
}
