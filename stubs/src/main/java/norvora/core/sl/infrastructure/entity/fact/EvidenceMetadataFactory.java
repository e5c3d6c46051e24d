// Stand-in for the host platform: makes the evidence metadata entity.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.core.sl.infrastructure.entity.intf.EvidenceMetadata;

public final class EvidenceMetadataFactory {

  private EvidenceMetadataFactory() {
  }

  public static EvidenceMetadata newInstance() {
    return new norvora.core.sl.infrastructure.entity.impl.EvidenceMetadata();
  }
}
