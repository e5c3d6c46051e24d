package norvora.aes.sl.delivery.processor.impl;

import com.google.inject.Inject;

import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BOREvidenceMatcher;
import norvora.aes.sl.bor.impl.BORSourceEvidence;
import norvora.aes.sl.bor.impl.BORTargetEvidence;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.entity.struct.CaseIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/*
 * This class contains the logic for Incoming list processing.
 */

class IncomingEvidenceResolver {

  @Inject
  private DeliveryPlanProcessorUtil util;


  /**
   * The matcher is created with each resolver rather than injected, so every resolver uses its own
   * BOREvidenceMatcher.
   */
  private final BOREvidenceMatcher matcher = new BOREvidenceMatcher();



  /**
   * Cancel any evidence existing in the incoming evidence list that match this
   * evidence from the source case.
   *
   * @param newIncomingDesc new evidence on the incoming list
   * @param item the share item for the new evidence
   * @param plan the delivery plan for the new evidence
   *
   * @throws AppException
   *           Generic Exception Signature
   * @throws InformationalException
   *           Generic Exception Signature
   */

  void cancelMatchingEvidenceExistingOnIncomingList(
    EvidenceDescriptorDtls newIncomingDesc, AESShareItemDtls item,
    AESDeliveryPlanDtls plan) throws AppException, InformationalException {

    // The incoming list covers descriptors on the target case with status IDENTICALINEDIT or
    // IDENTICALDISCARDED.
    EvidenceDescriptorDtlsList trgDescs =
      getIncomingEvidence(plan.targetCaseID);

    // Set up the metadata for the incoming evidence we want to match, using
    // the config share case of the delivery plan.
    BOREvidence srcBOR = new BORSourceEvidence(newIncomingDesc,
      plan.configShareCaseID);

    // Every matching descriptor is cancelled, not just the first. cancelEvidence changes each
    // descriptor's status in place, so the list afterwards shows CANCELED for those entries.
    for (EvidenceDescriptorDtls trgDesc : trgDescs.dtls) {

      // Only compare the same evidence types, and don't compare the evidence
      // that we've just introduced to the incoming list.
      if (newIncomingDesc.evidenceType.equals(trgDesc.evidenceType)
        && newIncomingDesc.evidenceDescriptorID != trgDesc.evidenceDescriptorID) {

        if (matcher.isMatched(srcBOR, new BORTargetEvidence(trgDesc))) {

          // The status is set to CANCELED before the task-closing event is raised for the same
          // descriptor.
          cancelEvidence(trgDesc);
          closeEvidenceTasks(trgDesc);
        }
      }
    }

  }


  /**
   * Return the evidence descriptor from the source case.
   *
   * @param item
   * @return The source evidence descriptor
   * @throws AppException
   * @throws InformationalException
   */
  EvidenceDescriptorDtls getSourceEvidenceDescriptor(AESShareItemDtls item)
    throws AppException, InformationalException {

    EIEvidenceKey evKey = new EIEvidenceKey();

    evKey.evidenceID = item.evidenceID;
    evKey.evidenceType = item.evidenceType;

    return util.getEvidenceDescriptor(evKey);

  }


  /**
   * Return all evidence sitting on the incoming list for this case.
   *
   * @param caseID
   * @return the identical in-edit and identical discarded evidence descriptors
   * @throws AppException
   * @throws InformationalException
   */

  EvidenceDescriptorDtlsList getIncomingEvidence(long caseID)
    throws AppException, InformationalException {

    CaseIDAndStatusKey caseIDAndStatusKey = new CaseIDAndStatusKey();

    caseIDAndStatusKey.caseID = caseID;
    caseIDAndStatusKey.statusCode = EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT;

    EvidenceDescriptorDtlsList evidenceDescriptorDtlsList =
      EvidenceDescriptorFactory.newInstance().searchByCaseIDAndStatus(
        caseIDAndStatusKey);

    caseIDAndStatusKey.statusCode =
      EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED;

    EvidenceDescriptorDtlsList discardedEvidenceDescriptorDtlsList =
      EvidenceDescriptorFactory.newInstance().searchByCaseIDAndStatus(
        caseIDAndStatusKey);

    // The in-edit results come first and the discarded results are appended to that same list. A
    // descriptor has one status, so the two queries do not overlap.
    evidenceDescriptorDtlsList.dtls.addAll(discardedEvidenceDescriptorDtlsList.dtls);

    return evidenceDescriptorDtlsList;

  }


  /**
   * Change the evidence status to CANCELED.
   *
   * @param evDesc
   * @throws AppException
   * @throws InformationalException
   */

  void cancelEvidence(EvidenceDescriptorDtls evDesc) throws AppException,
    InformationalException {

    EvidenceDescriptorKey targetDescKey = new EvidenceDescriptorKey();
    targetDescKey.evidenceDescriptorID = evDesc.evidenceDescriptorID;

    // This changes the caller's descriptor object as well as the stored record.
    evDesc.statusCode = EVIDENCEDESCRIPTORSTATUS.CANCELED;
    EvidenceDescriptorFactory.newInstance().modify(targetDescKey, evDesc);
  }


  /**
   * Raise an event to close any open tasks associated with this evidence.
   *
   * @param evDesc
   * @throws AppException
   * @throws InformationalException
   */

  void closeEvidenceTasks(EvidenceDescriptorDtls evDesc) throws AppException,
    InformationalException {

    Event evidenceApprovedEvent = new Event();
    evidenceApprovedEvent.eventKey.eventClass = "TASK";
    evidenceApprovedEvent.eventKey.eventType = "CLOSED";
    // The event carries the descriptor's relatedID, not its evidenceDescriptorID.
    evidenceApprovedEvent.primaryEventData = evDesc.relatedID;

    EventService.raiseEvent(evidenceApprovedEvent);


  }

}
