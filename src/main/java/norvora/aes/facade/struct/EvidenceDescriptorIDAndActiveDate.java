package norvora.aes.facade.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * An evidence descriptor, the date the candidates must be active on, and the comma separated
 * descriptor IDs of the current incoming business object.
 */
public class EvidenceDescriptorIDAndActiveDate extends Struct {

  public long evidenceDescriptorID;

  public Date activeDate = Date.kZeroDate;

  public String incomingEvidenceDescriptorIDs = "";
}
