package norvora.aes.sl.impl;

/**
 * Identifies each graph node by assigning a group ID. GroupId is assigned to
 * multiple nodes with same id. Each group may contains nodes from a same group
 * 
 */
public class AESGraphNode {

  /**
   * Represents a group Id
   */
  private Long id;

  /**
   * It indicates the node name or node label
   */
  private String label;

  /**
   * It is optional and Mouse hover with node, a popup window with the string
   * will be displayed.
   */
  private String title;

  /**
   * Marks the kind of case the node stands for, e.g. the source case.
   */
  private String caseType;

  /**
   * AESGraphDataGenerator stores the case ID here, and nodeExists compares it with Long.equals.
   */
  public void addID(Long id) {

    this.id = id;
  }

  public void addLabel(String label) {

    this.label = label;
  }

  public void addTitle(String title) {

    this.title = title;
  }

  /**
   * Left null unless set; AESGraphDataGenerator only ever sets the source marker.
   */
  public void setCaseType(String caseType) {

    this.caseType = caseType;
  }

  public Long getID() {

    return this.id;
  }

  public String getLabel() {

    return this.label;
  }

  public String getTitle() {

    return this.title;
  }

  public String getCaseType() {

    return this.caseType;
  }
}
