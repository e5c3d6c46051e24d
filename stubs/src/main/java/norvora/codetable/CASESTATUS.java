// Stand-in for the host platform: the host's code table of case statuses.
package norvora.codetable;

public final class CASESTATUS {

  public static final String OPEN = "CS1";

  public static final String CLOSED = "CS2";

  public static final String CANCELED = "CS3";

  private CASESTATUS() {
  }
}
