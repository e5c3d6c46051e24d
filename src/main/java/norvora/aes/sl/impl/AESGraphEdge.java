package norvora.aes.sl.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifies the relation between a node group from and node group to
 * 
 */
public class AESGraphEdge {

  /**
   * It is optional.
   */
  private String arrow;

  /**
   * From represents a node ID of a group
   */
  private Long from;

  /**
   * To relates the direction by assigning node's group Id
   */
  private Long to;

  /**
   * It is optional and Mouse hover with edge, a popup window with the string
   * will be displayed.
   */
  private String title;

  /**
   * Evidence that accumulated in an array from similar set of evidences
   */
  private List<AESGraphEvidence> evidences = new ArrayList<AESGraphEvidence>();

  public void addTitle(String title) {

    this.title = title;
  }

  public void addFrom(Long from) {

    this.from = from;
  }

  public void addTo(Long to) {

    this.to = to;
  }

  public void addArrows(String arrow) {

    this.arrow = arrow;
  }

  /**
   * Replaces the list reference instead of appending to it.
   */
  public void addEvidences(List<AESGraphEvidence> evidences) {

    this.evidences = evidences;

  }

  public String getTitle() {

    return this.title;
  }

  public Long getFrom() {

    return this.from;
  }

  public Long getTo() {

    return this.to;
  }

  public String getArrows() {

    return this.arrow;

  }

  /**
   * Returns the live list; AESGraphDataGenerator adds evidence to it and sorts it in place.
   */
  public List<AESGraphEvidence> getEvidences() {

    return this.evidences;
  }

}
