package norvora.aes.facade.struct;

import norvora.core.sl.infrastructure.entity.struct.PageNameDetails;
import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * The modify page to open for an evidence record, with the values the page needs.
 */
public class ActionPageDetails extends Struct {

  public PageNameDetails pageName = new PageNameDetails();

  public long caseID;

  public long evidenceID;

  public Date receivedDate = Date.kZeroDate;

  public String evidenceType = "";

  public Date effectiveFrom = Date.kZeroDate;

  public String effectiveDate = "";
}
