// Stand-in for the host platform: makes the user service.
package norvora.core.sl.fact;

public final class UserAccessFactory {

  private UserAccessFactory() {
  }

  public static norvora.core.sl.intf.UserAccess newInstance() {
    return new norvora.core.sl.impl.UserAccess();
  }
}
