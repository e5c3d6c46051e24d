// Stand-in for the host platform: the definition of a dynamic evidence type.
package norvora.dynamicevidence.definition.impl;

import java.util.List;

public class EvidenceTypeDef {

  private final Long id;

  private final String maintenancePattern;

  private final boolean participantEvidence;

  private final List<String> parentTypes;

  private final EvidenceTypeVersionDef activeVersion;

  EvidenceTypeDef(Long id, String maintenancePattern, boolean participantEvidence,
    List<String> parentTypes, EvidenceTypeVersionDef activeVersion) {
    this.id = id;
    this.maintenancePattern = maintenancePattern;
    this.participantEvidence = participantEvidence;
    this.parentTypes = parentTypes;
    this.activeVersion = activeVersion;
  }

  public Long getID() {
    return id;
  }

  /** An EVIDENCEMAINTENANCEPATTERN code. */
  public String getMaintenancePattern() {
    return maintenancePattern;
  }

  /** True for evidence kept about a participant, false for evidence of a program. */
  public boolean isParticipantEvidence() {
    return participantEvidence;
  }

  /** The evidence types whose records are parents of this type's records. */
  public List<String> getParentTypes() {
    return parentTypes;
  }

  public EvidenceTypeVersionDef getActiveVersion() {
    return activeVersion;
  }
}
