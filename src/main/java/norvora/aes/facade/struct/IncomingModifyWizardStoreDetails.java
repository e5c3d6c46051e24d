package norvora.aes.facade.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * Wizard store of the incoming modify wizard: the selected incoming and existing records and the
 * chosen action.
 */
public class IncomingModifyWizardStoreDetails extends Struct {

  public long incomingEvidenceDescriptorID;

  public long existingEvidenceDescriptorID;

  public String type = "";

  public boolean newVersion;

  public Date effectiveFrom = Date.kZeroDate;
}
