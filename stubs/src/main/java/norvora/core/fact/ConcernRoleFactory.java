// Stand-in for the host platform: makes the concern role entity.
package norvora.core.fact;

public final class ConcernRoleFactory {

  private ConcernRoleFactory() {
  }

  public static norvora.core.intf.ConcernRole newInstance() {
    return new norvora.core.impl.ConcernRole();
  }
}
