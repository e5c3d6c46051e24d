/*
 * Carries the identifiers that describe one evidence resolution request: the source evidence,
 * source case, status and type, the target case and type, the concern role, the delivery plan and
 * the config share case. It is a plain mutable bean that the resolvers read through getters. Its
 * equality and hash cover seven of its nine fields.
 */
package norvora.aes.sl.bor.impl;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class EvidenceRecordResolverInput {

  /**
   * Left out of equals and hashCode, as concernRoleID is, so two inputs that differ only in these
   * fields compare equal.
   */
  private long deliveryPlanID;
  private long sourceEvidenceID;
  private long sourceCaseID;
  private String sourceEvidenceTypeCode;
  private String sourceEvidenceStatusCode;

  private long targetCaseID;
  private String targetEvidenceTypeCode;
  private long concernRoleID;

  /**
   * The resolver passes this value, together with the source descriptor, into BORSourceEvidence.
   */
  private long configShareCaseID;


  public long getSourceEvidenceID() {

    return sourceEvidenceID;
  }

  public long getDeliveryPlanID() {

    return deliveryPlanID;
  }

  public void setDeliveryPlanID(long deliveryPlanID) {

    this.deliveryPlanID = deliveryPlanID;
  }

  public void setSourceEvidenceID(long sourceEvidenceID) {

    this.sourceEvidenceID = sourceEvidenceID;
  }

  public long getSourceCaseID() {

    return sourceCaseID;
  }

  public void setSourceCaseID(long sourceCaseID) {

    this.sourceCaseID = sourceCaseID;
  }

  public String getSourceEvidenceTypeCode() {

    return sourceEvidenceTypeCode;
  }

  public void setSourceEvidenceTypeCode(String sourceEvidenceTypeCode) {

    this.sourceEvidenceTypeCode = sourceEvidenceTypeCode;
  }

  public String getSourceEvidenceStatusCode() {

    return sourceEvidenceStatusCode;
  }

  public void setSourceEvidenceStatusCode(String sourceEvidenceStatusCode) {

    this.sourceEvidenceStatusCode = sourceEvidenceStatusCode;
  }

  public long getTargetCaseID() {

    return targetCaseID;
  }

  public void setTargetCaseID(long targetCaseID) {

    this.targetCaseID = targetCaseID;
  }

  public String getTargetEvidenceTypeCode() {

    return targetEvidenceTypeCode;
  }

  public void setTargetEvidenceTypeCode(String targteEvidenceTypeCode) {

    this.targetEvidenceTypeCode = targteEvidenceTypeCode;
  }

  public long getConcernRoleID() {

    return concernRoleID;
  }

  public void setConcernRoleID(long concernRoleID) {

    this.concernRoleID = concernRoleID;
  }

  public long getConfigShareCaseID() {

    return configShareCaseID;
  }

  public void setConfigShareCaseID(long configShareCaseID) {

    this.configShareCaseID = configShareCaseID;
  }


  /**
   * The hash is built from the same seven fields that equals compares, which keeps the two
   * consistent, so equal inputs always hash alike.
   */
  @Override
  public int hashCode() {

    return new HashCodeBuilder()
      .append(getSourceEvidenceID())
      .append(getSourceCaseID())
      .append(getSourceEvidenceTypeCode())
      .append(getSourceEvidenceStatusCode())
      .append(getTargetCaseID())
      .append(getTargetEvidenceTypeCode())
      .append(getConfigShareCaseID())
      .toHashCode();
  }

  @Override
  public boolean equals(Object object) {

    // The instanceof test also rejects null, so equals(null) returns false before any cast.
    if (!(object instanceof EvidenceRecordResolverInput)) {
      return false;
    }

    if (this == object) {
      return true;
    }

    EvidenceRecordResolverInput otherInput = (EvidenceRecordResolverInput) object;

    // EqualsBuilder compares the String codes null-safely, so two inputs whose type codes are both
    // null count as equal on that field.
    return new EqualsBuilder()
      .append(getSourceEvidenceID(), otherInput.getSourceEvidenceID())
      .append(getSourceCaseID(), otherInput.getSourceCaseID())
      .append(getSourceEvidenceTypeCode(), otherInput.getSourceEvidenceTypeCode())
      .append(getSourceEvidenceStatusCode(), otherInput.getSourceEvidenceStatusCode())
      .append(getTargetCaseID(), otherInput.getTargetCaseID())
      .append(getTargetEvidenceTypeCode(), otherInput.getTargetEvidenceTypeCode())
      .append(getConfigShareCaseID(), otherInput.getConfigShareCaseID())
      .isEquals();
  }
}
