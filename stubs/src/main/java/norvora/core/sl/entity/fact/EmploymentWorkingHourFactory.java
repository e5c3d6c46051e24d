// Stand-in for the host platform: makes the employment working hour entity.
package norvora.core.sl.entity.fact;

public final class EmploymentWorkingHourFactory {

  private EmploymentWorkingHourFactory() {
  }

  public static norvora.core.sl.entity.intf.EmploymentWorkingHour newInstance() {
    return new norvora.core.sl.entity.impl.EmploymentWorkingHour();
  }
}
