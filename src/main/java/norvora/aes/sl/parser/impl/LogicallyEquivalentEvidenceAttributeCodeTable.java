/*
 * Immutable pair mapping one source code table value to its target value; instances are held in
 * the code table list of LogicallyEquivalentEvidenceAttribute.
 */
package norvora.aes.sl.parser.impl;

public class LogicallyEquivalentEvidenceAttributeCodeTable {

  private final String sourceCodeTableValue;

  private final String targetCodeTableValue;

  /**
   * Constructor.
   */
  public LogicallyEquivalentEvidenceAttributeCodeTable(
      String sourceCodeTableValue, String targetCodeTableValue) {

    this.sourceCodeTableValue = sourceCodeTableValue;
    // Both values are stored as given, with no null check, and cannot change afterwards.
    this.targetCodeTableValue = targetCodeTableValue;
  }

  /**
   * Returns the sourceCodeTableValue.
   *
   * @return the sourceCodeTableValue.
   */
  public String getSourceCodeTableValue() {

    return sourceCodeTableValue;
  }

  /**
   * Returns the targetCodeTableValue.
   *
   * @return the targetCodeTableValue.
   */
  public String getTargetCodeTableValue() {

    return targetCodeTableValue;
  }

}
