package norvora.aes.codetable;

/**
 * Code table of the types of a share set.
 */
public final class AESSHARESETTYPE {

  public static final String TABLENAME = "AESSHARESETTYPE";

  public static final String PUSH = "PUSH";

  public static final String PULL = "PULL";
}
