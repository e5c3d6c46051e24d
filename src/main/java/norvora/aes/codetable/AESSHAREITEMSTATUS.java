package norvora.aes.codetable;

/**
 * Code table of the statuses of a share item.
 */
public final class AESSHAREITEMSTATUS {

  public static final String TABLENAME = "AESSHAREITEMSTATUS";

  public static final String OPEN = "OPEN";

  public static final String INPROGRESS = "INPROGRESS";

  public static final String COMPLETE = "COMPLETE";
}
