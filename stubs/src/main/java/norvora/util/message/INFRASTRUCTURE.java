// Stand-in for the host platform: the host's infrastructure message catalogue.
package norvora.util.message;

public final class INFRASTRUCTURE {

  public static final CatEntry ERR_RECORD_NOT_FOUND = new CatEntry("norvora.util.message.INFRASTRUCTURE", "ERR_RECORD_NOT_FOUND");

  public static final CatEntry ERR_RECORD_CHANGED = new CatEntry("norvora.util.message.INFRASTRUCTURE", "ERR_RECORD_CHANGED");

  public static final CatEntry ERR_DUPLICATE_RECORD = new CatEntry("norvora.util.message.INFRASTRUCTURE", "ERR_DUPLICATE_RECORD");

  private INFRASTRUCTURE() {
  }
}
