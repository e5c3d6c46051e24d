package norvora.aes.codetable;

/**
 * Code table of whether a sharing source is trusted.
 */
public final class TRUSTEDSOURCE {

  public static final String TABLENAME = "TRUSTEDSOURCE";

  public static final String YES = "YES";
}
