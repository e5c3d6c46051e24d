package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Source and target sharing parties chosen on the first page of the sharing configuration wizard.
 */
public class SharingConfigSourceAndTargetPageModifyDetails extends Struct {

  public WizardPageModifyDetails wiz = new WizardPageModifyDetails();

  public String sourceSharingPartyName = "";

  public String targetSharingPartyName = "";
}
