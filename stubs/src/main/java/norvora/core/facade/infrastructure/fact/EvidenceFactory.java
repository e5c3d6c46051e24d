// Stand-in for the host platform: makes the evidence facade.
package norvora.core.facade.infrastructure.fact;

public final class EvidenceFactory {

  private EvidenceFactory() {
  }

  public static norvora.core.facade.infrastructure.intf.Evidence newInstance() {
    return new norvora.core.facade.infrastructure.impl.Evidence();
  }
}
