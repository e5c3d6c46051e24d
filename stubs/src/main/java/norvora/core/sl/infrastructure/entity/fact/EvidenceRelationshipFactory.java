// Stand-in for the host platform: makes the evidence relationship entity.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.core.sl.infrastructure.entity.intf.EvidenceRelationship;

public final class EvidenceRelationshipFactory {

  private EvidenceRelationshipFactory() {
  }

  public static EvidenceRelationship newInstance() {
    return new norvora.core.sl.infrastructure.entity.impl.EvidenceRelationship();
  }
}
