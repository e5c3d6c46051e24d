// Stand-in for the host platform: makes the participant data case settings service.
package norvora.pdc.fact;

public final class PDCUtilFactory {

  private PDCUtilFactory() {
  }

  public static norvora.pdc.intf.PDCUtil newInstance() {
    return new norvora.pdc.impl.PDCUtil();
  }
}
