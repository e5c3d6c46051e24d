// Stand-in for the host platform: makes the participant name service.
package norvora.core.sl.fact;

public final class AlternateNameFactory {

  private AlternateNameFactory() {
  }

  public static norvora.core.sl.intf.AlternateName newInstance() {
    return new norvora.core.sl.impl.AlternateName();
  }
}
