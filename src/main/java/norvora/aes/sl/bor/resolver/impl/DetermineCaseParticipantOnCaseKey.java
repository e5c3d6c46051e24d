package norvora.aes.sl.bor.resolver.impl;

/**
 * Key for the map of calculators.
 */
public class DetermineCaseParticipantOnCaseKey {

  /**
   * Case Type definition
   */
  private String caseType;

  /**
   * Evidence type definition
   */
  private String evidenceType;

  /**
   * Overrides the equal operator.
   */
  @Override
  public boolean equals(Object obj) {

    if (obj instanceof DetermineCaseParticipantOnCaseKey) {

      final DetermineCaseParticipantOnCaseKey s =
        (DetermineCaseParticipantOnCaseKey) obj;

      return caseType.equals(s.caseType)
        && evidenceType.equals(s.evidenceType);
    }
    return false;
  }

  /**
   * Overrides hashCode.
   */
  @Override
  public int hashCode() {
    // Concatenation keeps hashCode consistent with equals, because equal keys give equal strings.
    // Pairs such as "AB","C" and "A","BC" share a hash, and equals still tells them apart.
    return (caseType + evidenceType).hashCode();
  }

  /**
   * Returns case type
   *
   * @return case type
   */
  public String getCaseType() {

    return caseType;
  }

  /**
   * Set case type
   *
   * @param caseType
   */
  public void setCaseType(String caseType) {

    this.caseType = caseType;
  }

  /**
   * Returns evidence type
   *
   * @return evidence type
   */
  public String getEvidenceType() {

    return evidenceType;
  }

  /**
   * Set evidence type
   *
   * @param evidenceType
   */
  public void setEvidenceType(String evidenceType) {

    this.evidenceType = evidenceType;
  }
}
