/*
 * Holds the action names used on evidence changes as string constants. The private constructor
 * stops the class from being instantiated.
 */
package norvora.aes.sl.incomingevidence.impl;

/**
 * Register all the actions called on evidence changes
 */
public final class  EvidenceActionConst {

  private EvidenceActionConst() {

  }

  /**
   * Each value is its constant's name without the leading k, matched exactly and case-sensitively
   * wherever it is compared as a string.
   */
  public static final String kAddToCase = "AddToCase";

  public static final String kEdit = "Edit";

  public static final String kMarkAsDuplicate = "MarkAsDuplicate";

  public static final String kDismiss = "Dismiss";

  public static final String kUpdateWithIncoming = "UpdateWithIncoming";

  public static final String kUpdateExisting = "UpdateExisting";

  public static final String kReplaceWithIncoming = "ReplaceWithIncoming";

  public static final String kRemoveExisting = "RemoveExisting";

  public static final String kRetainExisting = "RetainExisting";

}
