package norvora.aes.facade.struct;

import norvora.util.type.struct.Struct;

/**
 * Wizard store of the sharing configuration wizard: the chosen parties and the values saved from
 * each page.
 */
public class SharingConfigWizardStoredDetails extends Struct {

  public SharingConfigSourceAndTargetDetails sourceAndTargetDtls = new SharingConfigSourceAndTargetDetails();

  public SharingConfigIdenticalEvidencesPageModifyDetails identicalEvidences = new SharingConfigIdenticalEvidencesPageModifyDetails();

  public SharingConfigLEEvidencesPageModifyDetails logicallyEEvidences = new SharingConfigLEEvidencesPageModifyDetails();
}
