package norvora.aes.codetable;

/**
 * Code table of the relationship evidence types: its codes are evidence types of CASEEVIDENCE.
 */
public final class RELATIONSHIPEVIDENCETYPES {

  public static final String TABLENAME = "RELATIONSHIPEVIDENCETYPES";
}
