/*
 * Holds the codes of the AESBORACTION code table as string constants, one per action that business
 * object resolution can record for a delivery plan. Each constant's value is spelled exactly like
 * its name, so a code read back as text matches its constant by string equality. The class has no
 * state or methods; callers compare codes against these constants and use TABLENAME where the
 * table itself must be named.
 */
package norvora.aes.codetable;

/**
 * Code table of the actions that business object resolution decides for a delivery plan.
 */
public final class AESBORACTION {

  /**
   * Name of the code table these codes belong to; it is spelled like the class name.
   */
  public static final String TABLENAME = "AESBORACTION";

  /**
   * Codes are compared as text, so their case and spelling must stay exactly as written.
   */
  public static final String INSERT = "INSERT";

  public static final String MANUAL_INTERVENTION = "MANUAL_INTERVENTION";

  public static final String CASEWORKER_REVIEW = "CASEWORKER_REVIEW";

  public static final String CORRECT_LINK = "CORRECT_LINK";

  public static final String CORRECT_LINKED = "CORRECT_LINKED";

  public static final String MODIFY_LINK = "MODIFY_LINK";

  public static final String MODIFY_LINKED = "MODIFY_LINKED";

  public static final String REMOVE_LINK = "REMOVE_LINK";

  public static final String REMOVE_LINKED = "REMOVE_LINKED";

  public static final String IGNORE_LINK = "IGNORE_LINK";

  public static final String IGNORE_LINKED = "IGNORE_LINKED";

  public static final String IGNORE_LINKED_DUPLICATE = "IGNORE_LINKED_DUPLICATE";

  public static final String IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION = "IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION";

  public static final String IGNORE_WITH_SET_ACTION_TO_PROCESS = "IGNORE_WITH_SET_ACTION_TO_PROCESS";

  public static final String IGNORE_WITH_CREATE_ACTION_TO_PROCESS = "IGNORE_WITH_CREATE_ACTION_TO_PROCESS";

  public static final String DATA_ALREADY_ON_CASE = "DATA_ALREADY_ON_CASE";

  public static final String CANCELED_NOT_ON_TARGET = "CANCELED_NOT_ON_TARGET";

  public static final String IGNORE_EXPRESSION_RETURNED_FALSE = "IGNORE_EXPRESSION_RETURNED_FALSE";

  public static final String EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP = "EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP";

  public static final String PARTICIPANTS_NOT_ON_CASE = "PARTICIPANTS_NOT_ON_CASE";

  public static final String IGNORE_NO_TARGET_EVIDENCE_DURING_PULL_PROCESS = "IGNORE_NO_TARGET_EVIDENCE_DURING_PULL_PROCESS";

  public static final String IGNORE_RECIPROCAL_TARGET = "IGNORE_RECIPROCAL_TARGET";
}
