package norvora.aes.sl.impl;

/**
 * One piece of shared evidence shown on a graph edge: its evidence type description, the action
 * taken for it and the delivery plan status, all as display text.
 */
public class AESGraphEvidence {

  /**
   * Evidence type description; AESGraphDataGenerator appends a number to repeated entries.
   */
  private String description;

  /**
   * Description of the action taken on the target case.
   */
  private String action;

  /**
   * Description of the delivery plan status.
   */
  private String status;

  public void setDescription(String description) {

    this.description = description;
  }

  public void setAction(String action) {

    this.action = action;
  }

  public void setStatus(String status) {

    this.status = status;
  }

  public String getDescription() {

    return this.description;
  }

  public String getAction() {

    return this.action;
  }

  public String getStatus() {

    return this.status;
  }
}
