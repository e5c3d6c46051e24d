package norvora.aes.sl.bor.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the behaviour for evidence in the context of a source case. This is
 * the case being pulled from.
 *
 *
 */
public class BORSourceEvidence extends BOREvidence {

  /**
   * Carried into every evidence record this one creates, so derived source evidence keeps the same
   * config share case.
   */
  private final long configShareCaseID;

  public BORSourceEvidence(EvidenceDescriptorDtls evidenceDescriptor, long configShareCaseID) {
    super(evidenceDescriptor);
    this.configShareCaseID = configShareCaseID;
  }

  public long getConfigShareCaseID() {
    return configShareCaseID;
  }

  /**
   * Specialise evidence creation, see {@link BOREvidence}.
   */
  @Override
  BOREvidence createBOREvidence(EvidenceDescriptorDtls evidenceDescriptor) {

    // Passes this record's config share case ID on, rather than taking a new one, so records in
    // the same family stay consistent.
    return new BORSourceEvidence(evidenceDescriptor,getConfigShareCaseID());

  }

  /**
   * Creates an <code>BOREvidence<code> list from a list of <code>EvidenceDescriptorDtls</code>.
   */
  public static List<BOREvidence> createBOREvidenceListFromDescriptors(
    EvidenceDescriptorDtlsList descriptors, long configShareCaseID)
    throws AppException, InformationalException {

    // Every descriptor gets the same configShareCaseID. Descriptor order is kept, and an empty
    // descriptor list gives an empty result.
    List<BOREvidence> borEvidenceList = new ArrayList<>();

    // Create a list of BOREvidence from the descriptors.
    for (EvidenceDescriptorDtls dtls : descriptors.dtls) {

      borEvidenceList.add(new BORSourceEvidence(dtls, configShareCaseID));
    }

    return borEvidenceList;
  }
}
