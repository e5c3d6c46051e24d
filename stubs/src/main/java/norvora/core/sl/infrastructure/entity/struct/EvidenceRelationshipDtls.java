// Stand-in for the host platform: a row of the evidence relationship table.
package norvora.core.sl.infrastructure.entity.struct;

import norvora.util.type.struct.Struct;

public class EvidenceRelationshipDtls extends Struct {

  public long evidenceRelationshipID;

  public long parentID;

  public String parentType = "";

  public long childID;

  public String childType = "";
}
