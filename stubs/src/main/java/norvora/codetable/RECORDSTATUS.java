// Stand-in for the host platform: the host's code table of record statuses.
package norvora.codetable;

public final class RECORDSTATUS {

  public static final String NORMAL = "RST1";

  public static final String CANCELLED = "RST2";

  public static final String DEFAULTCODE = NORMAL;

  private RECORDSTATUS() {
  }
}
