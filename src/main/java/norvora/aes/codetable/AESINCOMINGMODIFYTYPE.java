package norvora.aes.codetable;

/**
 * Code table of the ways incoming evidence can modify existing evidence.
 */
public final class AESINCOMINGMODIFYTYPE {

  public static final String TABLENAME = "AESINCOMINGMODIFYTYPE";

  public static final String UPDATEWITHINCOMING = "UPDATEWITHINCOMING";

  public static final String RETAINEXISTING = "RETAINEXISTING";
}
