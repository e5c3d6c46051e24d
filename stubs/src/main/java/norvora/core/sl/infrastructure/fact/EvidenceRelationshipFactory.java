// Stand-in for the host platform: makes the evidence relationship service.
package norvora.core.sl.infrastructure.fact;

import norvora.core.sl.infrastructure.intf.EvidenceRelationship;

public final class EvidenceRelationshipFactory {

  private EvidenceRelationshipFactory() {
  }

  public static EvidenceRelationship newInstance() {
    return new norvora.core.sl.infrastructure.impl.EvidenceRelationship();
  }
}
