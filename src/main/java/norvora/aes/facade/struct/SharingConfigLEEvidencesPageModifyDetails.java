package norvora.aes.facade.struct;

import norvora.evidencebroker.sl.struct.EvidenceBrokerConfigurationDetails;
import norvora.util.type.struct.Struct;

/**
 * Logically equivalent configuration entered on the wizard page, with its sharing options.
 */
public class SharingConfigLEEvidencesPageModifyDetails extends Struct {

  public WizardPageModifyDetails wiz = new WizardPageModifyDetails();

  public EvidenceBrokerConfigurationDetails ebConfigDetails = new EvidenceBrokerConfigurationDetails();

  public String shareVerificationsOption = "";

  public String trustedSource = "";
}
