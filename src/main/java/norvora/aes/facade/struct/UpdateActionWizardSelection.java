package norvora.aes.facade.struct;

import norvora.util.type.Date;
import norvora.util.type.struct.Struct;

/**
 * The action chosen in the incoming modify wizard: correction or new version, with the effective
 * date of a new version.
 */
public class UpdateActionWizardSelection extends Struct {

  public long wizardStateID;

  public boolean correction;

  public boolean newVersion;

  public Date effectiveFrom = Date.kZeroDate;
}
