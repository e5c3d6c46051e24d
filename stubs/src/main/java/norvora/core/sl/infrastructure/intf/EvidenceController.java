// Stand-in for the host platform: the evidence controller, which maintains evidence records through their descriptors.
package norvora.core.sl.infrastructure.intf;

import norvora.core.sl.infrastructure.entity.struct.CaseIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.struct.ApplyWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.BusinessObjectEvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.BusinessObjectSummaryList;
import norvora.core.sl.infrastructure.struct.DiscardPendingRemoveKey;
import norvora.core.sl.infrastructure.struct.ECWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIFieldsForListDisplayDtls;
import norvora.core.sl.infrastructure.struct.EvidencePeriod;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EvidenceController {

  /** The start and end of the record, from its evidence type's implementation. */
  EvidencePeriod getPeriodForEvidenceRecord(EIEvidenceKey key)
    throws AppException, InformationalException;

  EIFieldsForListDisplayDtls getEvidenceSummaryDetails(EIEvidenceKey key)
    throws AppException, InformationalException;

  /**
   * An ACTIVE record is marked pending removal (its removal takes effect when the changes are
   * applied); a record not yet active is cancelled at once.
   */
  void removeEvidence(EvidenceDescriptorKey key) throws AppException, InformationalException;

  /** Clears the pending removal of the descriptor at the version given. */
  void discardPendingRemove(DiscardPendingRemoveKey key)
    throws AppException, InformationalException;

  /** Cancels the in-edit record and clears the pending update of the ACTIVE one it corrects. */
  void discardPendingUpdate(EvidenceDescriptorKey key)
    throws AppException, InformationalException;

  /** One summary for each business object (succession) of the type on the case. */
  BusinessObjectSummaryList listBusinessObjectsForEvidenceType(BusinessObjectEvidenceTypeKey key)
    throws AppException, InformationalException;

  /**
   * The case's work in progress: each INEDIT record (newOrUpdatedInd true) and each ACTIVE record
   * pending removal (newOrUpdatedInd false).
   */
  ECWIPChangeDetails listAllForApplyChanges(CaseIDAndEvidenceTypeKey key)
    throws AppException, InformationalException;

  /**
   * Applies the listed changes: an INEDIT record becomes ACTIVE (the ACTIVE record of its
   * correction set is SUPERSEDED) and EVIDENCEBROKER.EVIDENCEACTIVATED is raised; an ACTIVE record
   * pending removal becomes CANCELED and EVIDENCEBROKER.EVIDENCEREMOVED is raised. Each event's
   * primaryEventData is the descriptor ID.
   */
  void applyChanges(ApplyWIPChangeDetails details) throws AppException, InformationalException;
}
