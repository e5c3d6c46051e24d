/*
 * Base for the create, display and set actions, holding an evidence type and an attribute name
 * that are set once and never change.
 */
package norvora.aes.sl.parser.action.impl;

public class LogicallyEquivalentEvidenceAction {

  private final String evidenceType;

  private final String attributeName;

  public LogicallyEquivalentEvidenceAction(String evidenceType,
      String attributeName) {
    this.attributeName = attributeName;
    this.evidenceType = evidenceType;
  }

  public String getEvidenceType() {
    return evidenceType;
  }

  public String getAttributeName() {
    return attributeName;
  }

}
