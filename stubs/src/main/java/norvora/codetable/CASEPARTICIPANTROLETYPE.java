// Stand-in for the host platform: the host's code table of case participant role types.
package norvora.codetable;

public final class CASEPARTICIPANTROLETYPE {

  public static final String PRIMARY = "CPRT1";

  public static final String MEMBER = "CPRT2";

  public static final String EMPLOYER = "CPRT3";

  public static final String RELATEDPERSON = "CPRT4";

  private CASEPARTICIPANTROLETYPE() {
  }
}
