// Stand-in for the host platform: the host's code table of evidence change types.
package norvora.codetable;

public final class EVIDENCECHANGETYPE {

  public static final String CANCELED = "ECT3";

  public static final String INPUT = "ECT5";

  public static final String UPDATED = "ECT7";

  private EVIDENCECHANGETYPE() {
  }
}
