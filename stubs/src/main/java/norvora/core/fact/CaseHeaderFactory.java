// Stand-in for the host platform: makes the case header entity.
package norvora.core.fact;

public final class CaseHeaderFactory {

  private CaseHeaderFactory() {
  }

  public static norvora.core.intf.CaseHeader newInstance() {
    return new norvora.core.impl.CaseHeader();
  }
}
