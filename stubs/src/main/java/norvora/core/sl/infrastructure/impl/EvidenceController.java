// Stand-in for the host platform: the evidence controller over the evidence descriptors and the generic evidence records.
package norvora.core.sl.infrastructure.impl;

import java.util.LinkedHashMap;
import java.util.Map;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.events.EVIDENCEBROKER;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeCaseIDStatusesKey;
import norvora.core.sl.infrastructure.struct.ApplyWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.BusinessObjectEvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.BusinessObjectSummary;
import norvora.core.sl.infrastructure.struct.BusinessObjectSummaryList;
import norvora.core.sl.infrastructure.struct.DiscardPendingRemoveKey;
import norvora.core.sl.infrastructure.struct.ECWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.ECWIPChangeDtls;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIFieldsForListDisplayDtls;
import norvora.core.sl.infrastructure.struct.EvidenceAttributeDtls;
import norvora.core.sl.infrastructure.struct.EvidencePeriod;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.Date;

public class EvidenceController implements norvora.core.sl.infrastructure.intf.EvidenceController {

  private final EvidenceDescriptor descriptors = EvidenceDescriptorFactory.newInstance();

  public static EvidenceMap getEvidenceMap() {
    return new EvidenceMap();
  }

  public static Evidence2CompareMap getEvidence2CompareMap() {
    return new Evidence2CompareMap();
  }

  @Override
  public EvidencePeriod getPeriodForEvidenceRecord(EIEvidenceKey key)
    throws AppException, InformationalException {
    final StandardEvidenceInterface evidence = getEvidenceMap().getEvidenceType(key.evidenceType);
    final EvidencePeriod period = new EvidencePeriod();
    period.startDate = evidence.getStartDate(key);
    period.endDate = evidence.getEndDate(key);
    return period;
  }

  /** The record's attribute values (but empty ones and 0), joined by ", ". */
  @Override
  public EIFieldsForListDisplayDtls getEvidenceSummaryDetails(EIEvidenceKey key)
    throws AppException, InformationalException {
    final StringBuilder summary = new StringBuilder();
    for (EvidenceAttributeDtls attribute : GenericEvidence.forType(key.evidenceType)
      .comparisonData(key).details) {
      if (!attribute.value.isEmpty() && !attribute.value.equals("0")) {
        summary.append(summary.length() == 0 ? "" : ", ").append(attribute.value);
      }
    }
    final EIFieldsForListDisplayDtls result = new EIFieldsForListDisplayDtls();
    result.summary = summary.toString();
    return result;
  }

  @Override
  public void removeEvidence(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    final EvidenceDescriptorDtls descriptor = descriptors.read(key);
    if (descriptor.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {
      descriptor.pendingRemovalInd = true;
    } else {
      descriptor.statusCode = EVIDENCEDESCRIPTORSTATUS.CANCELED;
    }
    descriptors.modify(key, descriptor);
  }

  @Override
  public void discardPendingRemove(DiscardPendingRemoveKey key)
    throws AppException, InformationalException {
    final EvidenceDescriptorDtls descriptor = descriptors.read(key.key);
    descriptor.pendingRemovalInd = false;
    descriptor.versionNo = key.details.versionNo;
    descriptors.modify(key.key, descriptor);
  }

  @Override
  public void discardPendingUpdate(EvidenceDescriptorKey key)
    throws AppException, InformationalException {
    final EvidenceDescriptorDtls inEdit = descriptors.read(key);
    inEdit.statusCode = EVIDENCEDESCRIPTORSTATUS.CANCELED;
    descriptors.modify(key, inEdit);
    final EvidenceDescriptorDtls active = activeOfCorrectionSet(inEdit.correctionSetID);
    if (active != null && active.pendingUpdateInd) {
      active.pendingUpdateInd = false;
      descriptors.modify(key(active), active);
    }
  }

  /** For each succession, its ACTIVE record, else its first INEDIT one. */
  @Override
  public BusinessObjectSummaryList listBusinessObjectsForEvidenceType(
    BusinessObjectEvidenceTypeKey key) throws AppException, InformationalException {
    final EvidenceTypeCaseIDStatusesKey searchKey = new EvidenceTypeCaseIDStatusesKey();
    searchKey.caseID = key.caseID;
    searchKey.evidenceType = key.evidenceType;
    searchKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    searchKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    final Map<Long, EvidenceDescriptorDtls> bySuccession = new LinkedHashMap<>();
    for (EvidenceDescriptorDtls descriptor : descriptors
      .searchByCaseIDEvidenceTypeAndStatus(searchKey).dtls) {
      final EvidenceDescriptorDtls chosen = bySuccession.get(descriptor.successionID);
      if (chosen == null || !chosen.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)
        && descriptor.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {
        bySuccession.put(descriptor.successionID, descriptor);
      }
    }
    final BusinessObjectSummaryList result = new BusinessObjectSummaryList();
    for (EvidenceDescriptorDtls descriptor : bySuccession.values()) {
      final BusinessObjectSummary summary = new BusinessObjectSummary();
      summary.evidenceType = descriptor.evidenceType;
      summary.relatedIDOpt = descriptor.relatedID;
      summary.statusCode = descriptor.statusCode;
      result.dtls.addRef(summary);
    }
    return result;
  }

  @Override
  public ECWIPChangeDetails listAllForApplyChanges(CaseIDAndEvidenceTypeKey key)
    throws AppException, InformationalException {
    final ECWIPChangeDetails result = new ECWIPChangeDetails();
    final CaseIDAndStatusKey searchKey = new CaseIDAndStatusKey();
    searchKey.caseID = key.caseID;
    searchKey.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    for (EvidenceDescriptorDtls descriptor : descriptors.searchByCaseIDAndStatus(searchKey).dtls) {
      result.changeList.dtls.addRef(change(descriptor, true));
    }
    searchKey.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    for (EvidenceDescriptorDtls descriptor : descriptors.searchByCaseIDAndStatus(searchKey).dtls) {
      if (descriptor.pendingRemovalInd) {
        result.changeList.dtls.addRef(change(descriptor, false));
      }
    }
    return result;
  }

  @Override
  public void applyChanges(ApplyWIPChangeDetails details)
    throws AppException, InformationalException {
    for (String change : details.changeList.split("\t")) {
      if (change.isEmpty()) {
        continue;
      }
      final String[] fields = change.split("\\|");
      final EvidenceDescriptorKey key = new EvidenceDescriptorKey();
      key.evidenceDescriptorID = Long.parseLong(fields[0]);
      final boolean newOrUpdated = Boolean.parseBoolean(fields[5]);
      final EvidenceDescriptorDtls descriptor = descriptors.read(key);
      if (newOrUpdated && descriptor.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.INEDIT)) {
        final EvidenceDescriptorDtls active = activeOfCorrectionSet(descriptor.correctionSetID);
        if (active != null) {
          active.statusCode = EVIDENCEDESCRIPTORSTATUS.SUPERSEDED;
          active.pendingUpdateInd = false;
          descriptors.modify(key(active), active);
        }
        descriptor.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
        descriptor.evidenceActivationDate = Date.getCurrentDate();
        descriptors.modify(key, descriptor);
        raise(EVIDENCEBROKER.EVIDENCEACTIVATED.eventClass,
          EVIDENCEBROKER.EVIDENCEACTIVATED.eventType, descriptor.evidenceDescriptorID);
      } else if (!newOrUpdated && descriptor.pendingRemovalInd
        && descriptor.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {
        descriptor.statusCode = EVIDENCEDESCRIPTORSTATUS.CANCELED;
        descriptor.pendingRemovalInd = false;
        descriptors.modify(key, descriptor);
        raise(EVIDENCEBROKER.EVIDENCEREMOVED.eventClass,
          EVIDENCEBROKER.EVIDENCEREMOVED.eventType, descriptor.evidenceDescriptorID);
      }
    }
  }

  private EvidenceDescriptorDtls activeOfCorrectionSet(String correctionSetID)
    throws AppException, InformationalException {
    final CorrectionSetIDAndStatusKey key = new CorrectionSetIDAndStatusKey();
    key.correctionSetID = correctionSetID;
    key.statusCode = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
    return descriptors.readRelatedEvidence(key);
  }

  private static EvidenceDescriptorKey key(EvidenceDescriptorDtls descriptor) {
    final EvidenceDescriptorKey key = new EvidenceDescriptorKey();
    key.evidenceDescriptorID = descriptor.evidenceDescriptorID;
    return key;
  }

  private static ECWIPChangeDtls change(EvidenceDescriptorDtls descriptor, boolean newOrUpdated) {
    final ECWIPChangeDtls change = new ECWIPChangeDtls();
    change.evidenceDescriptorID = descriptor.evidenceDescriptorID;
    change.evidenceID = descriptor.relatedID;
    change.evidenceType = descriptor.evidenceType;
    change.correctionSetID = descriptor.correctionSetID;
    change.successionID = descriptor.successionID;
    change.newOrUpdatedInd = newOrUpdated;
    return change;
  }

  private static void raise(String eventClass, String eventType, long evidenceDescriptorID)
    throws AppException, InformationalException {
    final Event event = new Event();
    event.eventKey.eventClass = eventClass;
    event.eventKey.eventType = eventType;
    event.primaryEventData = evidenceDescriptorID;
    EventService.raiseEvent(event);
  }
}
