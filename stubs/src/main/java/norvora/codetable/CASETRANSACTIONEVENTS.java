// Stand-in for the host platform: the host's code table of case transaction events.
package norvora.codetable;

public final class CASETRANSACTIONEVENTS {

  public static final String EVIDENCE_ADDED = "CTE1";

  public static final String EVIDENCE_MODIFIED = "CTE2";

  public static final String EVIDENCE_DELETED = "CTE3";

  private CASETRANSACTIONEVENTS() {
  }
}
