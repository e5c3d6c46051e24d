package norvora.aes.sl.bor.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;

import java.util.List;

/**
 * Holds evidence descriptor data together with an optional list of the
 * evidence attributes and their values.
 */
public class BOREvidenceDescriptor {

  /**
   * The evidence descriptor, or source Business object, for this evidence,
   * populated during constructor.
   */
  private final EvidenceDescriptorDtls evidenceDescriptorDtls;

  /**
   * The evidence attribute-value dtls list for the attribute settings for this
   * particular instance of evidence, if provided.
   */
  private List<EvidenceAttributeDtls> evidenceAttributeDtlsList;

  /**
   * The attribute list stays null here, which makes BOREvidence load it lazily.
   */
  public BOREvidenceDescriptor(EvidenceDescriptorDtls evidenceDescriptorDtls) {
    this.evidenceDescriptorDtls = evidenceDescriptorDtls;
  }

  public BOREvidenceDescriptor(
      EvidenceDescriptorDtls evidenceDescriptorDtls,
      List<EvidenceAttributeDtls> evidenceAttributeDtlsList) {
    this(evidenceDescriptorDtls);
    // This list is stored by reference, not copied.
    this.evidenceAttributeDtlsList = evidenceAttributeDtlsList;
  }

  public EvidenceDescriptorDtls getEvidenceDescriptorDtls() {
    return this.evidenceDescriptorDtls;
  }

  public List<EvidenceAttributeDtls> getEvidenceAttributeDtlsList() {
    // This may return null when no list was supplied; BOREvidence treats null as not yet loaded.
    return this.evidenceAttributeDtlsList;
  }

}
