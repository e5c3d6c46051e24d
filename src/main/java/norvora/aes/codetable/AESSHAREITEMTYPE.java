package norvora.aes.codetable;

/**
 * Code table of the types of a share item.
 */
public final class AESSHAREITEMTYPE {

  public static final String TABLENAME = "AESSHAREITEMTYPE";

  public static final String INTERNAL = "INTERNAL";
}
