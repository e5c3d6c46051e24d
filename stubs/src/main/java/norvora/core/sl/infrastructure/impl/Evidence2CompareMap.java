// Stand-in for the host platform: the evidence comparison of each evidence type (the one generic implementation for all).
package norvora.core.sl.infrastructure.impl;

public class Evidence2CompareMap {

  public Evidence2Compare getEvidenceType(String evidenceType) {
    return GenericEvidence.forType(evidenceType);
  }
}
