// Stand-in for the host platform: makes the evidence descriptor entity.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;

public final class EvidenceDescriptorFactory {

  private EvidenceDescriptorFactory() {
  }

  public static EvidenceDescriptor newInstance() {
    return new norvora.core.sl.infrastructure.entity.impl.EvidenceDescriptor();
  }
}
