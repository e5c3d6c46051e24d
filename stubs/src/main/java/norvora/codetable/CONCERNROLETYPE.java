// Stand-in for the host platform: the host's code table of concern role types.
package norvora.codetable;

public final class CONCERNROLETYPE {

  public static final String TABLENAME = "CONCERNROLETYPE";

  private CONCERNROLETYPE() {
  }
}
