// Stand-in for the host platform: the source and target sharing parties.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class CaseEvidenceSharingConfigList extends Struct {

  public SharingPartyDetailsList sourceList = new SharingPartyDetailsList();

  public SharingPartyDetailsList targetList = new SharingPartyDetailsList();
}
