/*
 * Create action holding the evidence type and attribute name from the base class, plus a reference
 * type, a reference attribute and a list of attribute actions, all fixed at construction.
 */
package norvora.aes.sl.parser.action.impl;

import java.util.List;

public class CreateAction extends LogicallyEquivalentEvidenceAction {

  private final String referenceType;

  private final String referenceAttribute;

  private final List<AttributeAction> attributeActionList;

  public CreateAction(String evidenceType, String attributeName,
      String referenceType, String referenceAttribute,
      List<AttributeAction> attributeActionList) {

    super(evidenceType, attributeName);

    this.referenceType = referenceType;

    this.referenceAttribute = referenceAttribute;

    // Keeps the caller's list itself, so later changes to that list are visible through
    // getAttributeActionList.
    this.attributeActionList = attributeActionList;
  }

  public String getReferenceType() {

    return referenceType;
  }

  public String getReferenceAttribute() {

    return referenceAttribute;
  }

  public List<AttributeAction> getAttributeActionList() {

    return attributeActionList;
  }

}
