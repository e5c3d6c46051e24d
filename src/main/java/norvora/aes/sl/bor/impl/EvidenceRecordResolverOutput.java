/*
 * Holds one resolver result: an action string that starts empty and a target evidence ID, with
 * value equality over both fields.
 */
package norvora.aes.sl.bor.impl;

import org.apache.commons.lang3.builder.EqualsBuilder;

public class EvidenceRecordResolverOutput {

  /**
   * The action starts empty rather than null, and hashCode relies on that when it calls hashCode
   * on the action.
   */
  private String action = "";
  private long targetEvidenceID;

  public String getAction() {

    return action;
  }

  public void setAction(String action) {

    this.action = action;
  }

  public long getTargetEvidenceID() {

    return targetEvidenceID;
  }

  public void setTargetEvidenceID(long targetEvidenceID) {

    this.targetEvidenceID = targetEvidenceID;
  }

  @Override
  public int hashCode() {

    // The long is boxed so that its Long hash can be added to the hash of the action. For example,
    // ID 5 with action "" gives 5 + 0 = 5.
    Long targetEvidenceID = getTargetEvidenceID();
    String id = getAction();
    int hashCode = targetEvidenceID.hashCode() + id.hashCode();
    return hashCode;
  }

  @Override
  public boolean equals(Object object) {

    if (!(object instanceof EvidenceRecordResolverOutput)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    EvidenceRecordResolverOutput otherObject = (EvidenceRecordResolverOutput) object;
    return new EqualsBuilder().append(getAction(), otherObject.getAction())
      .append(getTargetEvidenceID(), otherObject.getTargetEvidenceID())
      .isEquals();
  }

}
