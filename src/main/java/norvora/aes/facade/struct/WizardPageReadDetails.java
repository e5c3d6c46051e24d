package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Wizard values returned with a wizard page: the menu resource the wizard shows.
 */
public class WizardPageReadDetails extends Struct {

  public String wizardMenu = "";
}
