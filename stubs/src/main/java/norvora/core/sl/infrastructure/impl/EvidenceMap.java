// Stand-in for the host platform: the evidence interface of each evidence type (the one generic implementation for all).
package norvora.core.sl.infrastructure.impl;

public class EvidenceMap {

  public StandardEvidenceInterface getEvidenceType(String evidenceType) {
    return GenericEvidence.forType(evidenceType);
  }
}
