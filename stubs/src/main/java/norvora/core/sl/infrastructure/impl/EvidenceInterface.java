// Stand-in for the host platform: the per-evidence-type interface that reads, writes and validates evidence records.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.entity.struct.CaseParticipantRoleDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKeyList;
import norvora.core.sl.infrastructure.struct.EvidenceTransferDetails;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

public interface EvidenceInterface extends StandardEvidenceInterface {

  Object readEvidence(EIEvidenceKey key) throws AppException, InformationalException;

  /** Stores the object as a new record; the key returned has its new ID and its type. */
  EIEvidenceKey insertEvidence(Object evidenceObject, EIEvidenceKey key)
    throws AppException, InformationalException;

  /** Stores the object as a new record that succeeds the existing one. */
  EIEvidenceKey insertEvidenceOnModify(Object evidenceObject, EIEvidenceKey existingKey,
    EIEvidenceKey key) throws AppException, InformationalException;

  void modifyEvidence(EIEvidenceKey key, Object evidenceObject)
    throws AppException, InformationalException;

  void setStartDate(Object evidenceObject, Date date);

  void setEndDate(Object evidenceObject, Date date);

  CaseParticipantRoleDtlsList getCaseParticipantRoles(EIEvidenceKey key)
    throws AppException, InformationalException;

  EIEvidenceKeyList selectForValidation(EIEvidenceKey key)
    throws AppException, InformationalException;

  void validate(EIEvidenceKey key, EIEvidenceKeyList keys, ValidateMode mode)
    throws AppException, InformationalException;

  void transferEvidence(EvidenceTransferDetails details, CaseHeaderKey fromCaseKey,
    CaseHeaderKey toCaseKey) throws AppException, InformationalException;
}
