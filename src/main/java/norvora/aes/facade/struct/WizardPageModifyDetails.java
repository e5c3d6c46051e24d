package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Wizard values sent with a saved wizard page: the wizard store and the action the user chose.
 */
public class WizardPageModifyDetails extends Struct {

  public long wizardStateID;

  public String actionString = "";
}
