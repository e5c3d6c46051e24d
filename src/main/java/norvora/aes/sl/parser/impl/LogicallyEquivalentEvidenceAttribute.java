/*
 * Mutable bean mapping a source attribute to a target attribute, each side with a name, a lookup
 * and a code table name, plus a list of source-to-target code table value pairs. Callers fill it
 * through setters after the no-argument constructor, and only the pair list starts out non-null.
 */
package norvora.aes.sl.parser.impl;

import java.util.ArrayList;
import java.util.List;

public class LogicallyEquivalentEvidenceAttribute {

  private String sourceAttributeName;

  private String sourceAttributeLookUp;

  private String sourceCodeTableName;

  /**
   * Each entry pairs one source code table value with its target value; the constructor starts the
   * list empty.
   */
  private List<LogicallyEquivalentEvidenceAttributeCodeTable> logicallyEquivalentEvidenceAttributeCodeTableList;

  private String targetAttributeName;

  private String targetAttributeLookUp;

  private String targetCodeTableName;

  public LogicallyEquivalentEvidenceAttribute() {

    super();

    logicallyEquivalentEvidenceAttributeCodeTableList = new ArrayList<LogicallyEquivalentEvidenceAttributeCodeTable>();

    // Explicitly null, the same as the field default, so a code table name is absent until a
    // setter supplies one.
    sourceCodeTableName = null;

    targetCodeTableName = null;
  }

  /**
   * Returns the sourceAttributeName.
   *
   * @return the sourceAttributeName.
   */
  public String getSourceAttributeName() {

    return sourceAttributeName;
  }

  /**
   * Returns the targetAttributeName.
   *
   * @return the targetAttributeName.
   */
  public String getTargetAttributeName() {

    return targetAttributeName;
  }

  /**
   * Returns the logicallyEquivalentEvidenceAttributeCodeTableList.
   *
   * @return the logicallyEquivalentEvidenceAttributeCodeTableList.
   */
  public List<LogicallyEquivalentEvidenceAttributeCodeTable> getLogicallyEquivalentEvidenceAttributeCodeTableList() {

    // Returns the live list, so callers can add pairs to it directly; it is null only if the
    // setter was given null.
    return logicallyEquivalentEvidenceAttributeCodeTableList;
  }

  /**
   * Sets the sourceAttributeName.
   *
   * @param sourceAttributeName
   *          the sourceAttributeName, to set.
   */
  public void setSourceAttributeName(String sourceAttributeName) {

    this.sourceAttributeName = sourceAttributeName;
  }

  /**
   * Sets the targetAttributeName.
   *
   * @param targetAttributeName
   *          the targetAttributeName, to set.
   */
  public void setTargetAttributeName(String targetAttributeName) {

    this.targetAttributeName = targetAttributeName;
  }

  /**
   * Sets the logicallyEquivalentEvidenceAttributeCodeTableList.
   *
   * @param logicallyEquivalentEvidenceAttributeCodeTableList
   *          the logicallyEquivalentEvidenceAttributeCodeTableList, to set.
   */
  public void setLogicallyEquivalentEvidenceAttributeCodeTableList(
      List<LogicallyEquivalentEvidenceAttributeCodeTable> logicallyEquivalentEvidenceAttributeCodeTableList) {

    // Replaces the list reference, so pairs added to the old list are no longer seen here.
    this.logicallyEquivalentEvidenceAttributeCodeTableList = logicallyEquivalentEvidenceAttributeCodeTableList;
  }

  public String getSourceAttributeLookUp() {

    return sourceAttributeLookUp;
  }

  public String getTargetAttributeLookUp() {

    return targetAttributeLookUp;
  }

  /**
   * Lookup values are independent of the attribute names and stay null until set.
   */
  public void setSourceAttributeLookUp(String sourceAttributeLookUp) {

    this.sourceAttributeLookUp = sourceAttributeLookUp;
  }

  public void setTargetAttributeLookUp(String targetAttributeLookUp) {

    this.targetAttributeLookUp = targetAttributeLookUp;
  }

  /**
   * Returns null unless setSourceCodeTableName has been called with a value.
   */
  public String getSourceCodeTableName() {

    return sourceCodeTableName;
  }

  public String getTargetCodeTableName() {

    return targetCodeTableName;
  }

  public void setSourceCodeTableName(String sourceCodeTableName) {

    this.sourceCodeTableName = sourceCodeTableName;
  }

  public void setTargetCodeTableName(String targetCodeTableName) {

    this.targetCodeTableName = targetCodeTableName;
  }
}
