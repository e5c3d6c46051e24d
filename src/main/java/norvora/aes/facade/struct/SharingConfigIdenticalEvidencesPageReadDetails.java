package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Identical evidences page of the sharing configuration wizard.
 */
public class SharingConfigIdenticalEvidencesPageReadDetails extends Struct {

  public WizardPageReadDetails wiz = new WizardPageReadDetails();

  public SharingConfigIdenticalEvidencesDetails identicalEvidences = new SharingConfigIdenticalEvidencesDetails();
}
