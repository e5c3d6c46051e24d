// Stand-in for the host platform: the host's code table of case types.
package norvora.codetable;

public final class CASETYPECODE {

  public static final String TABLENAME = "CASETYPECODE";

  public static final String PRODUCTDELIVERY = "CT2";

  public static final String APPLICATION_CASE = "CT3";

  public static final String PARTICIPANTDATACASE = "CT4";

  private CASETYPECODE() {
  }
}
