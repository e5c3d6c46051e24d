// Stand-in for the host platform: the attributes of one evidence record, by attribute name.
package norvora.evidence.impl;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvidenceAttributeDataDetails {

  private final Map<String, EvidenceAttributeDetails> evidenceAttributeMap = new LinkedHashMap<>();

  private String evidenceType = "";

  public void setEvidenceType(String evidenceType) {
    this.evidenceType = evidenceType;
  }

  public Map<String, EvidenceAttributeDetails> getEvidenceAttributeMap() {
    return evidenceAttributeMap;
  }
}
