/*
 * Holds the codes of the AESDELIVERYPLANSTATUS code table as string constants, each spelled like
 * its name. Several COMPLETE variants sit beside plain COMPLETE, so an equality check against
 * COMPLETE matches that one code only.
 */
package norvora.aes.codetable;

/**
 * Code table of the statuses of a delivery plan.
 */
public final class AESDELIVERYPLANSTATUS {

  public static final String TABLENAME = "AESDELIVERYPLANSTATUS";

  public static final String OPEN = "OPEN";

  public static final String INPROGRESS = "INPROGRESS";

  public static final String COMPLETE = "COMPLETE";

  public static final String IGNORED = "IGNORED";

  public static final String DELIVERY_FAILED_RETRY_REQUIRED = "DELIVERY_FAILED_RETRY_REQUIRED";

  public static final String COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED = "COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED";

  public static final String COMPLETE_WITH_FALLBACK_TO_INCOMING_EVIDENCE = "COMPLETE_WITH_FALLBACK_TO_INCOMING_EVIDENCE";

  public static final String COMPLETE_WITH_FALLBACK_TO_INEDIT = "COMPLETE_WITH_FALLBACK_TO_INEDIT";
}
