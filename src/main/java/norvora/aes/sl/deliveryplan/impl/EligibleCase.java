package norvora.aes.sl.deliveryplan.impl;

import norvora.core.struct.CaseHeaderParticipantDetails;

import org.apache.commons.lang3.builder.EqualsBuilder;

/**
 * Container to represent a case being returned by query by finding
 * a concern role as a member on target cases.
 *
 */
final class EligibleCase {
 
  private final long caseID;
  private final String caseTypeCode;
  private final String caseReference;

  /**
   * Creates an EligibleCase from HeaderParticipantDetails.
   *
   * @param dtls A {@link CaseHeaderParticipantDetails}
   */
  EligibleCase(CaseHeaderParticipantDetails dtls) {
    this.caseID = dtls.caseID;
    this.caseReference = dtls.caseReference;
    this.caseTypeCode = dtls.caseTypeCode;

  }

  /**
   * Creates an EligibleCase from discrete values.
   *
   * @param caseID
   * @param caseTypeCode
   * @param caseReference
   */
  EligibleCase(long caseID, String caseTypeCode, String caseReference) {
    this.caseID = caseID;
    this.caseReference = caseReference;
    this.caseTypeCode = caseTypeCode;
  }

 long getCaseID() {
    return caseID;
  }

  /**
 * @return the caseTypeCode
 */
  String getCaseTypeCode() {
    return caseTypeCode;
  }

  /**
   * @return the caseReference
   */
  String getCaseReference() {
    return caseReference;
  }
  
  
  /**
   * The hash uses the ID's hash only, to be consistent with equals.
   */
  @Override
  public int hashCode() {
    Long id = this.getCaseID();
    int hashCode = id.hashCode();
    return hashCode;
  }
  
  /**
   * Equality uses caseID only, so instances with the same ID but different type codes or
   * references are equal. retainAll in the helper relies on this.
   */
  @Override
  public boolean equals(final Object obj) {

    if (!(obj instanceof EligibleCase)) {

      return false;
    }

    if (this == obj) {
      return true;
    }
    EligibleCase otherObject = (EligibleCase) obj;
   
    return new EqualsBuilder()
      .append(this.caseID, otherObject.getCaseID()).isEquals();

  }
}
