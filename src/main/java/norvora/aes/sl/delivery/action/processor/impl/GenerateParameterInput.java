package norvora.aes.sl.delivery.action.processor.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;

/**
 * Contains a list of information needed for calculating the value for an
 * evidence attribute.
 *
 */

public class GenerateParameterInput {

  /**
   * Parent evidence on the target case that the new child is linked under. It is set once, in the
   * constructor.
   */
  private final EvidenceDescriptorDtls targetParentEvidenceDescriptor;

  /**
   * Create Instance of {@link GenerateParameterInput}
   *
   * @param targetParentEvidenceDescriptorInput
   *          : Target parent EvidenceDescriptor.
   */
  public GenerateParameterInput(
    EvidenceDescriptorDtls targetParentEvidenceDescriptorInput) {
    super();

    targetParentEvidenceDescriptor = targetParentEvidenceDescriptorInput;
  }

  /**
   * Returns the same descriptor passed to the constructor.
   */
  public EvidenceDescriptorDtls getTargetParentEvidenceDescriptor() {

    return targetParentEvidenceDescriptor;
  }

}
