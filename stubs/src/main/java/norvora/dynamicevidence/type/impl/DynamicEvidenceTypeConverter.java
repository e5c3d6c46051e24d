// Stand-in for the host platform: writes values into dynamic evidence attributes.
package norvora.dynamicevidence.type.impl;

import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.evidence.impl.EvidenceAttributeDataType;

public final class DynamicEvidenceTypeConverter {

  private DynamicEvidenceTypeConverter() {
  }

  /**
   * Stores the value as the attribute's text; the attribute takes the value's data type (a Long
   * makes it a LONG attribute, a CodeTableItem a CODETABLE attribute of that table, and so on).
   * A null value empties the text and keeps the data type.
   */
  public static void setAttribute(DynamicEvidenceDataAttributeDetails attribute, Object value) {
    if (value == null) {
      attribute.set("", attribute.getDataType(), attribute.getCodeTableName());
      return;
    }
    final EvidenceAttributeDataType dataType = EvidenceAttributeDataType.of(value);
    final String codeTableName =
      value instanceof CodeTableItem ? ((CodeTableItem) value).tableName() : "";
    attribute.set(dataType.toText(value), dataType.name(), codeTableName);
  }
}
