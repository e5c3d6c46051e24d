// Stand-in for the host platform: the host's code table of concern role statuses.
package norvora.codetable;

public final class CONCERNROLESTATUS {

  public static final String DEFAULTCODE = "CRS1";

  private CONCERNROLESTATUS() {
  }
}
