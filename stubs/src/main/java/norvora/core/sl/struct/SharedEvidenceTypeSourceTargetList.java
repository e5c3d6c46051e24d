// Stand-in for the host platform: the source and target evidence types that can be shared.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class SharedEvidenceTypeSourceTargetList extends Struct {

  public SharedEvidenceTypeDetailsList listSourceDetails = new SharedEvidenceTypeDetailsList();

  public SharedEvidenceTypeDetailsList listTargetDetails = new SharedEvidenceTypeDetailsList();
}
