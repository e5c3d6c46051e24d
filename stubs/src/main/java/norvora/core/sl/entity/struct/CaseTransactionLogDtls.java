// Stand-in for the host platform: a row of the CaseTransactionLog table.
package norvora.core.sl.entity.struct;

import norvora.util.type.DateTime;
import norvora.util.type.struct.Struct;

public class CaseTransactionLogDtls extends Struct {

  public long caseTransactionLogID;

  public long caseID;

  public String transactionType = "";

  public String description = "";

  public long relatedID;

  public String userName = "";

  public DateTime transactionDateTime = DateTime.kZeroDateTime;
}
