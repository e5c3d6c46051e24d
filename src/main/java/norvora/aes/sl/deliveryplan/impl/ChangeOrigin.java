/*
 * Holds the case type code, case ID and evidence type of a change in final fields; the second
 * constructor takes the case type code and ID from an EligibleCase. Equality and hash code use
 * only the case ID and evidence type, so two origins that differ just in case type code count as
 * one key in a hash-based set or map.
 */
package norvora.aes.sl.deliveryplan.impl;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * This class represents the case and evidence that triggered the change.
 */
final class ChangeOrigin {

  private final String caseTypeCode;

  private final Long caseID;

  private final String evidenceType;

  ChangeOrigin(String caseTypeCode, Long caseID, String evidenceType) {
    this.caseTypeCode = caseTypeCode;
    this.caseID = caseID;
    this.evidenceType = evidenceType;
  }

  ChangeOrigin(EligibleCase eligibleCase, String evidenceType) {
    this(eligibleCase.getCaseTypeCode(), eligibleCase.getCaseID(), evidenceType);
  }

  String getCaseTypeCode() {
    return caseTypeCode;
  }

  Long getCaseID() {
    return caseID;
  }

  String getEvidenceType() {
    return evidenceType;
  }

  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(getCaseID()).append(getEvidenceType())
      .toHashCode();
  }

  @Override
  public boolean equals(Object obj) {
    // A null argument fails this instanceof test and so returns false.
    if (!(obj instanceof ChangeOrigin)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    ChangeOrigin otherInput = (ChangeOrigin) obj;
    return new EqualsBuilder().append(getCaseID(), otherInput.getCaseID())
      .append(getEvidenceType(), otherInput.getEvidenceType()).isEquals();
  }

}
