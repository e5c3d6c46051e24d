// Stand-in for the host platform: an evidence record's data, its attributes by name; the stand-in uses it for every evidence type.
package norvora.dynamicevidence.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDef;
import norvora.dynamicevidence.definition.impl.EvidenceTypeDefDAO;
import norvora.dynamicevidence.definition.impl.EvidenceTypeVersionDef;

/**
 * A blank record comes from EvidenceType.getEvidenceObject(type); its attributes are read and
 * written through EvidenceTypeNature (typed values) or here (text).
 */
public class DynamicEvidenceDataDetails {

  private String evidenceType = "";

  private LinkedHashMap<String, DynamicEvidenceDataAttributeDetails> attributes =
    new LinkedHashMap<>();

  public DynamicEvidenceDataDetails(String evidenceType) {
    this.evidenceType = evidenceType;
  }

  /** The attribute of that name, or null if the record has none. */
  public DynamicEvidenceDataAttributeDetails getAttribute(String name) {
    return getAttributes().get(name);
  }

  /** The record's attributes in their order, as a live map. */
  public Map<String, DynamicEvidenceDataAttributeDetails> getAttributes() {
    if (attributes == null) {
      attributes = new LinkedHashMap<>();
    }
    return attributes;
  }

  /** The active version of the record type's definition; null for a type with no definition. */
  public EvidenceTypeVersionDef getEvidenceTypeVersionDefinition() {
    final EvidenceTypeDef definition =
      new EvidenceTypeDefDAO().readActiveEvidenceTypeDefByTypeCode(evidenceType);
    return definition == null ? null : definition.getActiveVersion();
  }
}
