// Stand-in for the host platform: one attribute of a dynamic evidence record, held as text.
package norvora.dynamicevidence.impl;

/**
 * The value is text; dataType names an EvidenceAttributeDataType ("" or absent: STRING) and, for
 * a CODETABLE attribute, codeTableName names its code table.
 */
public class DynamicEvidenceDataAttributeDetails {

  private String value = "";

  private String dataType = "";

  private String codeTableName = "";

  public String getValue() {
    return value == null ? "" : value;
  }

  public String getDataType() {
    return dataType == null || dataType.isEmpty() ? "STRING" : dataType;
  }

  public String getCodeTableName() {
    return codeTableName == null ? "" : codeTableName;
  }

  /** Sets the text, the data type and the code table (for a code table attribute) at once. */
  public void set(String value, String dataType, String codeTableName) {
    this.value = value;
    this.dataType = dataType;
    this.codeTableName = codeTableName;
  }
}
