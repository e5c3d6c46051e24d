// Stand-in for the host platform: one attribute of an evidence record, its value and its domain.
package norvora.evidence.impl;

public class EvidenceAttributeDetails {

  private final EvidenceAttributeDataType domain;

  private final Object value;

  public EvidenceAttributeDetails(EvidenceAttributeDataType domain, Object value) {
    this.domain = domain;
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public EvidenceAttributeDataType getDomain() {
    return domain;
  }
}
