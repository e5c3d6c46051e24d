package norvora.aes.codetable;

/**
 * Code table of the statuses of a share set.
 */
public final class AESSHARESETSTATUS {

  public static final String TABLENAME = "AESSHARESETSTATUS";

  public static final String OPEN = "OPEN";

  public static final String INPROGRESS = "INPROGRESS";

  public static final String COMPLETE = "COMPLETE";

  public static final String COMPLETEWITHRESILIENCE = "COMPLETEWITHRESILIENCE";
}
