/*
 * Helper steps for maintaining incoming evidence: discarding a descriptor by changing its status,
 * reading evidence through the handler registered for its type, raising task-closed events,
 * filtering a succession's descriptors, running validations, and adding inserted evidence to an
 * existing matched set. Most work is handed to the injected delivery-plan utility or to entity
 * factories. Validation runs the type handler's validate and then checkForInformationals, which
 * turns the first error or fatal informational into a thrown exception. An error recorded during
 * validation therefore stops the calling step before the post-insert validation runs.
 */
package norvora.aes.sl.incomingevidence.impl;

import com.google.inject.Inject;

import norvora.aes.matching.impl.AESEvidenceMatchingImpl;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.entity.fact.AESMatchedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorStatusDtls;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.impl.EvidenceMap;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKeyList;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.message.BPOCASEEVENTS;
import norvora.util.events.impl.EventService;
import norvora.util.events.struct.Event;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EvidenceMaintenanceUtil {

  /**
   * Supplies the effective-period, change-history, audit and pre/post validation steps. Both
   * injected fields are set only when the object comes from the injector; a plain new leaves them
   * null.
   */
  @Inject
  DeliveryPlanProcessorUtil util;

  /**
   * Maps an evidence type code to its registered handler. getEvidenceInterface casts the result to
   * EvidenceInterface.
   */
  @Inject
  private EvidenceMap evidenceMap;

  public EvidenceMaintenanceUtil() {

  }

  /**
   * Cancel the received evidence descriptor finally.
   *
   * @param evidenceDescriptorID
   * @throws AppException
   * @throws InformationalException
   */
  public void cancelEvidenceDecriptor(long evidenceDescriptorID)
    throws AppException, InformationalException {

    // The descriptor is read first so that the status update carries the versionNo currently
    // stored.
    EvidenceDescriptorKey evidenceDescriptorKey =
      new EvidenceDescriptorKey();

    evidenceDescriptorKey.evidenceDescriptorID = evidenceDescriptorID;

    EvidenceDescriptorDtls evidenceDescriptorDtls =
      EvidenceDescriptorFactory.newInstance().read(evidenceDescriptorKey);

    EvidenceDescriptorStatusDtls evidenceDescriptorStatusDtls =
      new EvidenceDescriptorStatusDtls();

    evidenceDescriptorStatusDtls.versionNo =
      evidenceDescriptorDtls.versionNo;

    // Discarding here means only the status becomes IDENTICALDISCARDED; no other descriptor field
    // is set by this method.
    evidenceDescriptorStatusDtls.statusCode =
      EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED;

    EvidenceDescriptorFactory.newInstance().modifyStatus(
      evidenceDescriptorKey, evidenceDescriptorStatusDtls);

  }

  /**
   * Method used to invoke Effective periods and audit methods from deliver plan
   * processor utilities.
   *
   * @param evidenceDesc
   * @param evidenceObj
   * @throws AppException
   * @throws InformationalException
   */
  public void createEffectivePeriodAndAuditTrail(
    final EvidenceDescriptorDtls evidenceDesc, final Object evidenceObj)
    throws AppException, InformationalException {

    // insert effective period for the evidence
    util.insertEvidenceEffectivePeriod(evidenceDesc, evidenceObj);

    // insert an evidence change history entry
    util.recordEvidenceChangeHistory(EVIDENCECHANGETYPE.INPUT, evidenceDesc);

    // audit trail
    util.logCaseTransaction(evidenceDesc,
      BPOCASEEVENTS.EVIDENCE_ADDED, CASETRANSACTIONEVENTS.EVIDENCE_ADDED);

  }

  /**
   * Builds a key from the type and ID and reads the evidence through that type's handler, so the
   * concrete class of the returned object depends on the type.
   */
  public Object getEvidenceObject(String evidenceType, long evidenceID)
    throws AppException, InformationalException {
    EvidenceInterface evidenceInterface = getEvidenceInterface(evidenceType);
    EIEvidenceKey evidenceKey = new EIEvidenceKey();
    evidenceKey.evidenceID = evidenceID;
    evidenceKey.evidenceType = evidenceType;
    return evidenceInterface.readEvidence(evidenceKey);
  }

  /**
   * A ClassCastException follows if the object mapped to the type is not an EvidenceInterface.
   */
  public EvidenceInterface getEvidenceInterface(String evidenceType)
    throws AppException, InformationalException {
    return (EvidenceInterface) evidenceMap.getEvidenceType(evidenceType);
  }

  public void closeTasks(final List<Long> evidenceIDsRequiringTaskClosure)
    throws AppException, InformationalException {

    // Raises one TASK/CLOSED event for each ID, with the ID as primary event data. An empty list
    // raises no events.
    for (long evID : evidenceIDsRequiringTaskClosure) {
      final Event evidenceApprovedEvent = new Event();

      evidenceApprovedEvent.eventKey.eventClass = "TASK";
      evidenceApprovedEvent.eventKey.eventType = "CLOSED";
      evidenceApprovedEvent.primaryEventData = evID;
      EventService.raiseEvent(evidenceApprovedEvent);
    }
  }

  /**
   * Returns the succession's descriptors, keeping only those with status IDENTICALINEDIT. For
   * example, three descriptors of which one is IDENTICALINEDIT give a one-element list.
   */
  public EvidenceDescriptorDtlsList getAllIncomingEvidenceDescriptorsForSuccession(
    long successionID)
    throws AppException, InformationalException {

    final SuccessionID successionIdKey = new SuccessionID();
    successionIdKey.successionID = successionID;
    EvidenceDescriptorDtlsList list =
      EvidenceDescriptorFactory.newInstance().searchBySuccessionID(
        successionIdKey);
    Iterator<EvidenceDescriptorDtls> it = list.dtls.iterator();
    while (it.hasNext()) {
      EvidenceDescriptorDtls dtls = it.next();
      if (!dtls.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALINEDIT)) {
        // Removal goes through the iterator, which avoids a ConcurrentModificationException, and
        // it changes the list returned by the search in place.
        it.remove();
      }
    }
    return list;
  }

  /**
   * Validates in insert mode first, which throws on any error informational. The delivery-plan
   * post-insert validation runs only after that passes.
   */
  public void executePostInsertValidations(
    EvidenceInterface evidenceInterface, Object evObjForInsert,
    EvidenceDescriptorDtls evDescForInsert)
    throws AppException, InformationalException {

    ValidateMode mode = new ValidateMode();
    mode.insert = true;
    performEvidenceValidation(evDescForInsert, evidenceInterface, mode);

    util.performPostInsertValidation(evObjForInsert, evDescForInsert);
  }

  /**
   * Follows the insert path but with modify mode set. The follow-up step is still the utility's
   * post-insert validation.
   */
  public void executePostModifyValidations(
    EvidenceInterface evidenceInterface, Object evObjForInsert,
    EvidenceDescriptorDtls evDescForInsert)
    throws AppException, InformationalException {

    ValidateMode mode = new ValidateMode();
    mode.modify = true;

    performEvidenceValidation(evDescForInsert, evidenceInterface, mode);

    util.performPostInsertValidation(evObjForInsert, evDescForInsert);

  }

  /**
   * Finds the matched-evidence records for the incoming descriptor's case and correction set. If
   * any exist, the inserted descriptor's case and correction set are added to the first record's
   * matched set. With no records, the inserted evidence stays unlinked.
   */
  public void createLinkForInsertedEvidence(
    EvidenceDescriptorDtls incomingEvDesc,
    EvidenceDescriptorDtls evDescForInsert)
    throws AppException, InformationalException {
    AESEvidenceMatchingImpl match = new AESEvidenceMatchingImpl();

    final CorrectionSetIDCaseID correctionSetIdCaseId =
      new CorrectionSetIDCaseID();
    correctionSetIdCaseId.caseID = incomingEvDesc.caseID;
    correctionSetIdCaseId.correctionSetID =
      incomingEvDesc.correctionSetID;

    AESMatchedEvidenceDtlsList matchedList =
      AESMatchedEvidenceFactory.newInstance()
        .searchMatchedByCorrectionSetIDAndCaseID(
          correctionSetIdCaseId);

    if (!matchedList.dtls.isEmpty()) {
      AESMatchedEvidenceDtls details = new AESMatchedEvidenceDtls();
      details.caseID = evDescForInsert.caseID;
      details.correctionSetID = evDescForInsert.correctionSetID;
      // Only the first record's matchedID is used, even when the search returns several.
      match.addToMatchedSet(
        matchedList.dtls.get(0).matchedID, details);
    }

  }

  /**
   * Validates the evidence the descriptor points to, with relatedID used as the evidence ID.
   * selectForValidation gathers the keys to check, validate runs in the given mode, and any error
   * informationals are then raised as exceptions.
   */
  public void performEvidenceValidation(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceInterface standardEvidenceInterface,
    ValidateMode validateMode)
    throws AppException, InformationalException {

    final EIEvidenceKey evidenceKey = new EIEvidenceKey();

    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final EIEvidenceKeyList eiEvidenceKeyList =
      standardEvidenceInterface.selectForValidation(evidenceKey);

    standardEvidenceInterface.validate(evidenceKey,
      eiEvidenceKeyList, validateMode);
    this.checkForInformationals();
  }

  public void checkForInformationals()
    throws AppException, InformationalException {

    // Reads the transaction's informationals registered under the field key given here. Warnings
    // and other non-error types are left in place, and the method then returns normally.
    LinkedList<InformationalElement> list = TransactionInfo
      .getInformationalManager().getMessagesForField("");

    for (int i = 0; i < list.size(); i++) {
      InformationalElement element = list.get(i);

      if (element.getInformationalType()
        .equals(InformationalElement.InformationalType.kError) ||
        element.getInformationalType().equals(
          InformationalElement.InformationalType.kFatalError)) {
        // Throwing ends the scan, so only the first error or fatal informational in list order is
        // raised.
        throw element.getElementAppException();
      }
    }
  }

  public void performPreInsertValidation(Object evidenceDataDetails,
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
    // Passes both arguments unchanged to the delivery-plan utility.
    util.performPreInsertValidation(evidenceDataDetails, evidenceDescriptorDtls);
  }

  public void performPreModifyValidation(Object evidenceDataDetails,
    EvidenceDescriptorDtls evidenceDescriptorDtls)
    throws AppException, InformationalException {
    // A newly constructed evidence key, with no fields set here, is passed as the third argument.
    EIEvidenceKey parKey = new EIEvidenceKey ();
    util.performPreModifyValidation (evidenceDataDetails, evidenceDescriptorDtls, 
      parKey);
  }
}
