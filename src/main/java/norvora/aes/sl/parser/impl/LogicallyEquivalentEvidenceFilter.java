package norvora.aes.sl.parser.impl;

/**
 * This class represents a filter for logically equivalent evidence
 * types. Evidence records that match the filter will be included in the
 * user-interface in the context of evidence propagation.
 */
public class LogicallyEquivalentEvidenceFilter {

  /**
   * All four fields are final, so a filter cannot change after construction.
   */
  private final String evidenceType;

  private final String attributeName;

  /**
   * Code table name and value only mean something for code table attributes. Nothing here enforces
   * that, and both may be null.
   */
  private final String codeTableName;

  private final String codeTableValue;

  /**
   * Constructor.
   */
  public LogicallyEquivalentEvidenceFilter(String evidenceType,
      String attributeName, String codeTableName, String codeTableValue) {

    // Arguments are stored as given, with no null check or trimming.
    this.evidenceType = evidenceType;
    this.attributeName = attributeName;
    this.codeTableName = codeTableName;
    this.codeTableValue = codeTableValue;
  }

  /**
   * Returns the evidence type of the evidence that should be used to filter
   * evidence records.
   *
   * @return The Evidence Type.
   */
  public String getEvidenceType() {

    return evidenceType;
  }

  /**
   * Returns the attribute name for which the value should be used to filter
   * evidence records of the target type.
   *
   * @return The Attribute Name.
   */
  public String getAttributeName() {

    return attributeName;
  }

  /**
   * Gets the code table name associated with the attribute.
   *
   * @return The Code Table Name.
   */
  public String getCodeTableName() {

    return codeTableName;
  }

  /**
   * If the attribute, as specified above, is associated with a code table, then
   * this field contains the Compound Code of the relevant code table value that
   * should be used to filter the evidence records of the target type.
   *
   * @return The Code Table Value.
   */
  public String getCodeTableValue() {

    return codeTableValue;
  }

}
