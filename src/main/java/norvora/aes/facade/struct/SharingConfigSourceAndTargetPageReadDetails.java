package norvora.aes.facade.struct;

import norvora.core.sl.struct.SharingPartyDetailsList;
import norvora.util.type.struct.Struct;

/**
 * First page of the sharing configuration wizard: the sharing parties that can be chosen as
 * source and as target.
 */
public class SharingConfigSourceAndTargetPageReadDetails extends Struct {

  public WizardPageReadDetails wiz = new WizardPageReadDetails();

  public SharingPartyDetailsList sourceList = new SharingPartyDetailsList();

  public SharingPartyDetailsList targetList = new SharingPartyDetailsList();
}
