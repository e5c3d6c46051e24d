// Stand-in for the host platform: makes the case maintenance service.
package norvora.core.fact;

public final class MaintainCaseFactory {

  private MaintainCaseFactory() {
  }

  public static norvora.core.intf.MaintainCase newInstance() {
    return new norvora.core.impl.MaintainCase();
  }
}
