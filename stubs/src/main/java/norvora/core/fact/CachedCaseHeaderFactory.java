// Stand-in for the host platform: makes the cached case header reads.
package norvora.core.fact;

public final class CachedCaseHeaderFactory {

  private CachedCaseHeaderFactory() {
  }

  public static norvora.core.intf.CachedCaseHeader newInstance() {
    return new norvora.core.impl.CachedCaseHeader();
  }
}
