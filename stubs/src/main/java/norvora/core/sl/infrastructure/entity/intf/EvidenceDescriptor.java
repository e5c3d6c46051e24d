// Stand-in for the host platform: the evidence descriptor entity, one row for each version of an evidence record on a case.
package norvora.core.sl.infrastructure.entity.intf;

import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndStatuses;
import norvora.core.sl.infrastructure.entity.struct.CaseIDEvidenceTypeAndParticipantIDKey;
import norvora.core.sl.infrastructure.entity.struct.CaseIDParticipantIDStatusCode;
import norvora.core.sl.infrastructure.entity.struct.CaseIDStatusAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorStatusDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeCaseIDStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKeyList;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseID;
import norvora.core.sl.infrastructure.entity.struct.SharedInstanceIDCaseIDStatusCodes;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatus;
import norvora.core.sl.infrastructure.entity.struct.SuccessionIDAndStatusCodes;
import norvora.core.sl.struct.CaseIDKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public interface EvidenceDescriptor {

  /**
   * Writes a new descriptor and fills in the struct: a new evidenceDescriptorID, a new
   * correctionSetID when it is "", a new successionID and sharedInstanceID when they are 0, and
   * versionNo 1. A new record is in edit until its changes are applied, so an ACTIVE (or blank)
   * status is stored as INEDIT; other statuses are kept.
   */
  void insert(EvidenceDescriptorDtls details) throws AppException, InformationalException;

  EvidenceDescriptorDtls read(EvidenceDescriptorKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtls readByRelatedIDAndType(RelatedIDAndEvidenceTypeKey key)
    throws AppException, InformationalException;

  /** The descriptor of the correction set with the status given; null when there is none. */
  EvidenceDescriptorDtls readRelatedEvidence(CorrectionSetIDAndStatusKey key)
    throws AppException, InformationalException;

  /** The ACTIVE descriptor of the correction set (the key's status is not used). */
  EvidenceDescriptorDtls readActiveByCorrectionSetID(CorrectionSetIDAndStatusKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtls readActiveByCorrectionSetID(NotFoundIndicator nfIndicator,
    CorrectionSetIDAndStatusKey key) throws AppException, InformationalException;

  void modify(EvidenceDescriptorKey key, EvidenceDescriptorDtls details)
    throws AppException, InformationalException;

  void modifyStatus(EvidenceDescriptorKey key, EvidenceDescriptorStatusDtls details)
    throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchByCaseID(CaseIDKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchByCaseIDAndStatus(CaseIDAndStatusKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorKeyList searchEvidenceByCaseIDAndStatus(CaseIDAndStatuses key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchActiveByCaseIDParticipantID(
    CaseIDParticipantIDStatusCode key) throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchByCaseIDParticipantIDAndType(
    CaseIDEvidenceTypeAndParticipantIDKey key) throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchByCaseIDEvidenceTypeAndStatus(
    EvidenceTypeCaseIDStatusesKey key) throws AppException, InformationalException;

  RelatedIDAndEvidenceTypeKeyList searchByCaseIDTypeAndStatus(
    CaseIDStatusAndEvidenceTypeKey key) throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchByRelatedIDAndEvidenceType(RelatedIDAndEvidenceTypeKey key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchBySuccessionID(SuccessionID key)
    throws AppException, InformationalException;

  /** The ACTIVE descriptors of the succession (the key's status is not used). */
  EvidenceDescriptorDtlsList searchActiveBySuccessionID(SuccessionIDAndStatus key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchBySuccessionIDAndStatusCodes(SuccessionIDAndStatusCodes key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchBySharedInstanceIDCaseID(SharedInstanceIDCaseID key)
    throws AppException, InformationalException;

  EvidenceDescriptorDtlsList searchBySharedInstanceIDCaseIDStatusCodes(
    SharedInstanceIDCaseIDStatusCodes key) throws AppException, InformationalException;
}
