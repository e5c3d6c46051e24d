package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Logically equivalent evidences page of the sharing configuration wizard.
 */
public class SharingConfigLEEvidencesPageReadDetails extends Struct {

  public WizardPageReadDetails wiz = new WizardPageReadDetails();

  public SharingConfigLEEvidencesDetails logicallyEEvidences = new SharingConfigLEEvidencesDetails();
}
