// Stand-in for the host platform: makes the case header facade.
package norvora.core.facade.fact;

public final class CaseHeaderFactory {

  private CaseHeaderFactory() {
  }

  public static norvora.core.facade.intf.CaseHeader newInstance() {
    return new norvora.core.facade.impl.CaseHeader();
  }
}
