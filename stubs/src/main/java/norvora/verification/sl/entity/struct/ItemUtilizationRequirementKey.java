// Stand-in for the host platform: a key of the utilizations of a data item at a level on a date.
package norvora.verification.sl.entity.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

public class ItemUtilizationRequirementKey extends Struct {

  public long verifiableDataItemID;

  public String level = "";

  public Date fromDate = Date.kZeroDate;

  public Date toDate = Date.kZeroDate;

  public String recordStatus = "";

  public boolean mandatory;
}
