// Stand-in for the host platform: makes the employment entity.
package norvora.core.fact;

public final class EmploymentFactory {

  private EmploymentFactory() {
  }

  public static norvora.core.intf.Employment newInstance() {
    return new norvora.core.impl.Employment();
  }
}
