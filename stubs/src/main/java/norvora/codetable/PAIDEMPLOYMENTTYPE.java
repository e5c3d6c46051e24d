// Stand-in for the host platform: the host's code table of paid employment types.
package norvora.codetable;

public final class PAIDEMPLOYMENTTYPE {

  public static final String TABLENAME = "PAIDEMPLOYMENTTYPE";

  public static final String FULL_TIME = "PET1";

  public static final String PART_TIME = "PET2";

  private PAIDEMPLOYMENTTYPE() {
  }
}
