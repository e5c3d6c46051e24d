package norvora.aes.facade.struct;

import norvora.evidencebroker.sl.entity.struct.SharingPartyDtls;
import norvora.util.type.struct.Struct;

/**
 * Source and target sharing parties chosen in the sharing configuration wizard, kept in its
 * store.
 */
public class SharingConfigSourceAndTargetDetails extends Struct {

  public long sourceID;

  public String sourceType = "";

  public long targetID;

  public String targetType = "";

  public SharingPartyDtls sourceList = new SharingPartyDtls();

  public SharingPartyDtls targetList = new SharingPartyDtls();
}
