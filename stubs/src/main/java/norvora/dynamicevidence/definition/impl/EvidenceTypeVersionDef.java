// Stand-in for the host platform: a version of a dynamic evidence type's definition.
package norvora.dynamicevidence.definition.impl;

import java.util.List;
import norvora.util.type.Date;

public class EvidenceTypeVersionDef {

  private final Date effectiveFromDate;

  private final List<RelatedCaseParticipantAttribute> relatedCaseParticipantAttributes;

  EvidenceTypeVersionDef(Date effectiveFromDate,
    List<RelatedCaseParticipantAttribute> relatedCaseParticipantAttributes) {
    this.effectiveFromDate = effectiveFromDate;
    this.relatedCaseParticipantAttributes = relatedCaseParticipantAttributes;
  }

  /** The date from which this version applies. */
  public Date getEffectiveFromDate() {
    return effectiveFromDate;
  }

  /** The attributes that name case participants, in the definition's order. */
  public List<RelatedCaseParticipantAttribute> listRelatedCaseParticipantAttributes() {
    return relatedCaseParticipantAttributes;
  }
}
