// Stand-in for the host platform: makes the data objects of evidence records.
package norvora.evidence.impl;

import norvora.dynamicevidence.impl.DynamicEvidenceDataDetails;

public class EvidenceType {

  /** A blank record of the type: a DynamicEvidenceDataDetails with no attributes. */
  public Object getEvidenceObject(String evidenceType) {
    return new DynamicEvidenceDataDetails(evidenceType);
  }
}
