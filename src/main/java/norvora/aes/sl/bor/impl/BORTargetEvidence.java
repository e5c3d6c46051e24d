package norvora.aes.sl.bor.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the behaviour for evidence in the context of a target case. This is
 * the case being pulled to.
 *
 *
 */
public class BORTargetEvidence extends BOREvidence {

  public BORTargetEvidence(EvidenceDescriptorDtls evidenceDescriptor) {
    super(evidenceDescriptor);
  }

  public BORTargetEvidence(BOREvidenceDescriptor borEvidenceDescriptor){
    super(borEvidenceDescriptor);
  }

  /**
   * Specialise evidence creation, see {@link BOREvidence}.
   */
  @Override
  BOREvidence createBOREvidence(EvidenceDescriptorDtls evidenceDescriptor) {

    // Target evidence holds no config share case, so the descriptor alone is enough to build a new
    // record.
    return new BORTargetEvidence(evidenceDescriptor);
  }

  /**
   * Creates an <code>BOREvidence<code> list from a list of <code>EvidenceDescriptorDtls</code>.
   */
  public static List<BOREvidence> createBOREvidenceListFromDescriptors(
    EvidenceDescriptorDtlsList descriptors)
    throws AppException, InformationalException {

    // The result is always target-side evidence, one per descriptor in the same order. An empty
    // descriptor list gives an empty list.
    List<BOREvidence> borEvidenceList = new ArrayList<>();

    // Create a list of BOREvidence from the descriptors.
    for (EvidenceDescriptorDtls dtls : descriptors.dtls) {

      borEvidenceList.add(new BORTargetEvidence(dtls));
    }

    return borEvidenceList;
  }
}
