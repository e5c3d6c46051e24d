package norvora.aes.facade.struct;

import norvora.evidencebroker.sl.struct.MultipleEvidenceDetails;
import norvora.util.type.struct.Struct;

/**
 * Identical evidence types selected on the wizard page, with their sharing options.
 */
public class SharingConfigIdenticalEvidencesPageModifyDetails extends Struct {

  public WizardPageModifyDetails wiz = new WizardPageModifyDetails();

  public MultipleEvidenceDetails selectedEvidences = new MultipleEvidenceDetails();

  public String shareVerificationsOption = "";

  public String trustedSource = "";
}
