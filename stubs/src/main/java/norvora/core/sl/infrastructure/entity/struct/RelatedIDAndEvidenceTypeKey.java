// Stand-in for the host platform: an evidence record (its ID and type) that a descriptor points at.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class RelatedIDAndEvidenceTypeKey extends Struct {

  public long relatedID;

  public String evidenceType = "";
}
