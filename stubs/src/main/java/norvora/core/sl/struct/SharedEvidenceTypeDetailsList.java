// Stand-in for the host platform: a list of evidence types that can be shared.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;
import norvora.util.type.struct.StructList;

public class SharedEvidenceTypeDetailsList extends Struct {

  public StructList<SharedEvidenceTypeDetails> listDetails = new StructList<>(SharedEvidenceTypeDetails.class);
}
