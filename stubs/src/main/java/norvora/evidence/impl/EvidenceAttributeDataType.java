// Stand-in for the host platform: the data types of evidence attributes, each with its Java class.
package norvora.evidence.impl;

import norvora.creole.value.CodeTableItem;
import norvora.util.type.Date;

/**
 * An attribute holds its value as text (see DynamicEvidenceDataAttributeDetails); its data type
 * says how that text reads as a value. A code table attribute reads as a CodeTableItem and, as in
 * the host, its domain's data type is String.
 */
public enum EvidenceAttributeDataType {

  STRING(String.class),

  BOOLEAN(Boolean.class),

  LONG(Long.class),

  DATE(Date.class),

  CODETABLE(String.class);

  private final Class<?> dataType;

  EvidenceAttributeDataType(Class<?> dataType) {
    this.dataType = dataType;
  }

  public Class<?> getDataType() {
    return dataType;
  }

  /** The data type that a value is stored as: by the value's class, text for anything else. */
  public static EvidenceAttributeDataType of(Object value) {
    if (value instanceof CodeTableItem) {
      return CODETABLE;
    } else if (value instanceof Date) {
      return DATE;
    } else if (value instanceof Boolean) {
      return BOOLEAN;
    } else if (value instanceof Long || value instanceof Integer || value instanceof Short) {
      return LONG;
    }
    return STRING;
  }

  /** The stored text of a value of this type. */
  public String toText(Object value) {
    if (value == null) {
      return "";
    } else if (this == CODETABLE) {
      return ((CodeTableItem) value).code();
    }
    // Date's text is its ISO form, "" for the zero date
    return value.toString();
  }

  /** The value that stored text reads as; an empty number reads as 0. */
  public Object toValue(String text, String codeTableName) {
    switch (this) {
      case BOOLEAN:
        return Boolean.valueOf(text);
      case LONG:
        return text.isEmpty() ? 0L : Long.valueOf(text.trim());
      case DATE:
        return Date.fromISO8601(text);
      case CODETABLE:
        return new CodeTableItem(codeTableName, text);
      default:
        return text;
    }
  }
}
