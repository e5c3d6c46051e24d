/*
 * Display action carrying only an evidence type and attribute name.
 */
package norvora.aes.sl.parser.action.impl;

public class DisplayAction extends LogicallyEquivalentEvidenceAction {

  public DisplayAction(String evidenceType, String attributeName) {

    super(evidenceType, attributeName);
  }

}
