// Stand-in for the host platform: makes the reciprocal evidence link entity.
package norvora.core.sl.infrastructure.entity.fact;

import norvora.core.sl.infrastructure.entity.intf.ReciprocalEvidenceLink;

public final class ReciprocalEvidenceLinkFactory {

  private ReciprocalEvidenceLinkFactory() {
  }

  public static ReciprocalEvidenceLink newInstance() {
    return new norvora.core.sl.infrastructure.entity.impl.ReciprocalEvidenceLink();
  }
}
