// Stand-in for the host platform: reads and writes the attributes of evidence records; one implementation serves both evidence natures.
package norvora.evidence.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import norvora.codetable.impl.CASEEVIDENCEEntry;
import norvora.creole.value.CodeTableItem;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.impl.DynamicEvidenceDataAttributeDetails;
import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;
import norvora.dynamicevidence.type.impl.DynamicEvidenceTypeConverter;
import norvora.util.type.Date;

/**
 * A record is a DynamicEvidenceDataDetails (what EvidenceType.getEvidenceObject makes), whose
 * attributes are its named attributes, or any other object, whose attributes are its public
 * String, long, boolean and Date fields.
 */
public class EvidenceTypeNature {

  /** Every attribute of the record with its value, by name. */
  public EvidenceAttributeDataDetails readEvidenceAttributes(Object evidenceObject) {
    final EvidenceAttributeDataDetails details = new EvidenceAttributeDataDetails();
    if (evidenceObject instanceof DynamicEvidenceDataDetails) {
      for (Map.Entry<String, DynamicEvidenceDataAttributeDetails> attribute
        : ((DynamicEvidenceDataDetails) evidenceObject).getAttributes().entrySet()) {
        final EvidenceAttributeDataType dataType =
          EvidenceAttributeDataType.valueOf(attribute.getValue().getDataType());
        details.getEvidenceAttributeMap().put(attribute.getKey(),
          new EvidenceAttributeDetails(dataType, dataType.toValue(
            attribute.getValue().getValue(), attribute.getValue().getCodeTableName())));
      }
      return details;
    }
    for (Field field : evidenceObject.getClass().getFields()) {
      final EvidenceAttributeDataType dataType = fieldDataType(field);
      if (dataType != null) {
        details.getEvidenceAttributeMap().put(field.getName(),
          new EvidenceAttributeDetails(dataType, get(field, evidenceObject)));
      }
    }
    return details;
  }

  /**
   * Sets the attribute to the value. A DynamicEvidenceDataDetails gains the attribute if it has
   * none of that name; on any other record the value is converted to the field's type (a code
   * table item gives its code, text is parsed), and a name with no such field is refused.
   */
  public void setEvidenceAttributeValue(Object evidenceObject, String attributeName,
    Object value) {
    if (evidenceObject instanceof DynamicEvidenceDataDetails) {
      DynamicEvidenceTypeConverter.setAttribute(
        ((DynamicEvidenceDataDetails) evidenceObject).getAttributes()
          .computeIfAbsent(attributeName, name -> new DynamicEvidenceDataAttributeDetails()),
        value);
      return;
    }
    final Field field;
    try {
      field = evidenceObject.getClass().getField(attributeName);
    } catch (NoSuchFieldException e) {
      throw new IllegalArgumentException("Evidence of class " + evidenceObject.getClass().getName()
        + " has no attribute " + attributeName, e);
    }
    final EvidenceAttributeDataType dataType = fieldDataType(field);
    if (dataType == null) {
      throw new IllegalArgumentException("Attribute " + attributeName + " of evidence class "
        + evidenceObject.getClass().getName() + " is not of a type that can be set");
    }
    final String text = value instanceof CodeTableItem ? ((CodeTableItem) value).code()
      : value == null ? "" : value.toString();
    Object fieldValue;
    if (dataType == EvidenceAttributeDataType.STRING) {
      fieldValue = text;
    } else if (dataType == EvidenceAttributeDataType.LONG) {
      fieldValue = value instanceof Number ? ((Number) value).longValue()
        : text.isBlank() ? 0L : Long.valueOf(text.trim());
    } else if (dataType == EvidenceAttributeDataType.BOOLEAN) {
      fieldValue = value instanceof Boolean ? value : Boolean.valueOf(text.trim());
    } else {
      fieldValue = value instanceof Date ? value : Date.fromISO8601(text.trim());
    }
    try {
      field.set(evidenceObject, fieldValue);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * The stand-in validates no evidence on insert or modify, so there is nothing to suppress or
   * restore.
   */
  public void suppressValidations(boolean indicator) {
    // no validations to switch
  }

  /** As the type's definition says; a type with no definition is program evidence. */
  public boolean isParticipantEvidence(CASEEVIDENCEEntry evidenceType) {
    final EvidenceTypeDef definition =
      new EvidenceTypeDefDAO().readActiveEvidenceTypeDefByTypeCode(evidenceType.getCode());
    return definition != null && definition.isParticipantEvidence();
  }

  /** The data type of a public field that is an attribute, null for any other field. */
  private static EvidenceAttributeDataType fieldDataType(Field field) {
    if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
      return null;
    }
    final Class<?> type = field.getType();
    if (type == String.class) {
      return EvidenceAttributeDataType.STRING;
    } else if (type == long.class || type == Long.class) {
      return EvidenceAttributeDataType.LONG;
    } else if (type == boolean.class || type == Boolean.class) {
      return EvidenceAttributeDataType.BOOLEAN;
    } else if (type == Date.class) {
      return EvidenceAttributeDataType.DATE;
    }
    return null;
  }

  private static Object get(Field field, Object object) {
    try {
      return field.get(object);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }
}
