// Stand-in for the host platform: the factory of the evidence nature service.
package norvora.evidence.impl;

public final class EvidenceNatureFactory {

  private EvidenceNatureFactory() {
  }

  public static EvidenceNature newInstance() {
    return new EvidenceNature();
  }
}
