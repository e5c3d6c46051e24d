// Stand-in for the host platform: the host's code table of evidence types.
package norvora.codetable;

public final class CASEEVIDENCE {

  public static final String TABLENAME = "CASEEVIDENCE";

  private CASEEVIDENCE() {
  }
}
