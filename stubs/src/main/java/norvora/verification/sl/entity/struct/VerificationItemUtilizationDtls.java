// Stand-in for the host platform: a row of the verification item utilization table: a verification item accepted for a verifiable data item at a level, over a period.
package norvora.verification.sl.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class VerificationItemUtilizationDtls extends Struct {

  public long verificationItemUtilizationID;

  public long verifiableDataItemID;

  public long verificationItemID;

  public String verificationLevel = "";

  public boolean mandatory;

  public Date fromDate = Date.kZeroDate;

  public Date toDate = Date.kZeroDate;

  public String recordStatus = "";
}
