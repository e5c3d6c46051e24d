/*
 * Set action holding an evidence type, an attribute name and a list of attribute actions; unlike
 * in CreateAction, setAttributeAction can replace the list after construction.
 */
package norvora.aes.sl.parser.action.impl;

import java.util.List;

public class SetAction extends LogicallyEquivalentEvidenceAction {

  private List<AttributeAction> attributeAction;

  public SetAction(String evidenceType, String attributeName,
      List<AttributeAction> attributeAction) {

    super(evidenceType, attributeName);

    this.attributeAction = attributeAction;
  }

  public List<AttributeAction> getAttributeAction() {

    return attributeAction;
  }

  public void setAttributeAction(List<AttributeAction> attributeAction) {

    this.attributeAction = attributeAction;
  }

}
