// Stand-in for the host platform: the host's code table of evidence descriptor statuses.
package norvora.codetable;

public final class EVIDENCEDESCRIPTORSTATUS {

  public static final String ACTIVE = "EDS1";

  public static final String INEDIT = "EDS2";

  public static final String CANCELED = "EDS3";

  public static final String SUPERSEDED = "EDS4";

  public static final String IDENTICALINEDIT = "EDS5";

  public static final String IDENTICALDISCARDED = "EDS6";

  private EVIDENCEDESCRIPTORSTATUS() {
  }
}
