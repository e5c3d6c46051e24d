package norvora.aes.codetable;

/**
 * Code table of the evidence types shared as separate units of data: its codes are evidence types
 * of CASEEVIDENCE.
 */
public final class SEPARATEUNITSOFDATA {

  public static final String TABLENAME = "SEPARATEUNITSOFDATA";
}
