package norvora.aes.sl.observe.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESSHAREITEMTYPE;
import norvora.aes.codetable.AESSHARESETTYPE;
import norvora.aes.sl.entity.fact.AESShareItemFactory;
import norvora.aes.sl.entity.fact.AESShareSetFactory;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.AESLogging;
import norvora.codetable.CASETYPECODE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.fact.CachedCaseHeaderFactory;
import norvora.core.sl.entity.struct.CaseParticipantRoleDtls;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.struct.CaseHeaderDtls;
import norvora.core.struct.CaseHeaderKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.DateTime;
import norvora.util.workflow.impl.EnactmentService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * This class implements the pre-commit action
 * for when Evidence is posted by participants associated to cases.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public class ProcessShareItemsAtPreCommit implements AESShareItemPreCommitAction {

  /**
   * Read only in evidenceShouldBePushed, to get the case participant roles whose cases are checked
   * for being Participant Data Cases.
   */
  @Inject
  private AESShareSetPullTracker pullTracker;

  public ProcessShareItemsAtPreCommit() {

    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * @param list
   * the Evidence Keys being created/edited via the Participant/User.
   * @throws InformationalException
   * @throws AppException
   * --------------
   * Background processing for participants to push evidence
   * data to AES Evidence target case.
   * ---------------
   */

  @Override
  public void process(EvidenceDescriptorKeyList list)
    throws AppException, InformationalException {

    // When pushing is blocked, no share set or share item is written and no workflow is started.
    if (!evidenceShouldBePushed(list)) {
      return;
    }
    BusinessObjectMap businessMap = new BusinessObjectMap(list, false);
    businessMap.addGloballyEligibleDescriptorStatus(
      EVIDENCEDESCRIPTORSTATUS.ACTIVE);
    businessMap.addEligibleIfIncludedInOriginalListDescriptorStatus(
      EVIDENCEDESCRIPTORSTATUS.CANCELED);

    // Persist data sources
    new AESLogging().isAESTraceOnLogMessage(this.getClass().getName(),
      " Start persist Share Items and Caluclate Business Object ",
      DateTime.getCurrentDateTime().toString());

    // This is 0 when the family map is empty, because persistItems then creates no share set.
    long shareSetID = persistItems(businessMap.getFamilyMap());
    new AESLogging().isAESTraceOnLogMessage(this.getClass().getName(),
      " Finish persist Share Items and Caluclate Business Object ",
      DateTime.getCurrentDateTime().toString());

    if (shareSetID == 0L) {
      return;
    }

    // Start workflow
    enactWorkflow(shareSetID);
    new AESLogging().isAESTraceOnLogMessage(this.getClass().getName(),
      " Push Workflow request enactment for shareSetID " + shareSetID,
      DateTime.getCurrentDateTime().toString());
  }

  /**
   * Decides whether the evidence should be pushed. Evidence on a Participant
   * Data Case is not pushed when a tracked case participant role also
   * belongs to a Participant Data Case.
   *
   * @param keys
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  boolean evidenceShouldBePushed(EvidenceDescriptorKeyList keys)
    throws AppException, InformationalException {

    // Stays true for an empty key list, or when the first key's case is not a Participant Data
    // Case.
    boolean pushEvidence = true;
    // PDC checker
    if (keys.dtls.size() > 0) {
      // Only the first key is read; the whole list is judged by that one descriptor's case.
      EvidenceDescriptorDtls descriptor =
        EvidenceDescriptorFactory.newInstance()
          .read((EvidenceDescriptorKey) keys.dtls.item(0));
      long caseID = descriptor.caseID;
      CaseHeaderKey caseHeaderKey = new CaseHeaderKey();
      caseHeaderKey.caseID = caseID;
      CaseHeaderDtls caseHeaderDtls =
        CachedCaseHeaderFactory.newInstance().read(caseHeaderKey);

      if (caseHeaderDtls.caseTypeCode
        .equals(CASETYPECODE.PARTICIPANTDATACASE)) {
        // Only reached for a Participant Data Case. The first tracked role whose own case is also
        // a Participant Data Case stops the push.
        List<CaseParticipantRoleDtls> cprs =
          pullTracker.getMembers().dtls;
        for (CaseParticipantRoleDtls cpr : cprs) {
          caseID = cpr.caseID;
          // The same key object is reused for each member lookup.
          caseHeaderKey.caseID = caseID;
          caseHeaderDtls =
            CachedCaseHeaderFactory.newInstance().read(caseHeaderKey);
          if (caseHeaderDtls.caseTypeCode
            .equals(CASETYPECODE.PARTICIPANTDATACASE)) {
            pushEvidence = false;
            break;
          }
        }

      }

    }

    return pushEvidence;
  }

  /**
   * @param shareSetID
   * @throws AppException
   * @throws InformationalException
   *
   * Start workflow to push data for each ShareItem via back ground
   * processing
   *
   */

  void enactWorkflow(Long shareSetID)
    throws AppException, InformationalException {

    // Generate a list of the created share sets that need processing
    List<AESShareSetKey> enactmentStructs = new ArrayList<>();
    // Each call enacts the workflow for exactly one share set.
    AESShareSetKey shareSetKey = new AESShareSetKey();
    shareSetKey.shareSetID = shareSetID;
    enactmentStructs.add(shareSetKey);

    // Start the relevant workflow
    EnactmentService.startProcess("AdvancedEvidenceSharingWorkflow",
      enactmentStructs);
  }

  /**
   * Inserts data sources to each created Share Set.
   *
   * @param shareItemSet
   * All the share items with their source cases set.
   * @return the ID of the created share set, or 0 if there are no items.
   * @throws InformationalException
   * @throws AppException
   *
   */
  Long persistItems(
    LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> shareItemSet)
    throws AppException, InformationalException {
    // An empty map writes nothing, not even the share set row.
    if (!shareItemSet.isEmpty()) {
      // The share set is inserted first so that every share item can carry its ID.
      Long shareSetID = createShareSet();

      Set<Integer> objectIDList = shareItemSet.keySet();
      for (Integer objectID : objectIDList) {
        LinkedHashMap<Long, EvidenceDescriptorDtls> map =
          shareItemSet.get(objectID);
        // Numbering restarts at 1 for each object ID and follows the inner map's insertion order.
        // For example, an object with three descriptors gets orders 1, 2 and 3.
        Integer recordOrder = 1;
        for (EvidenceDescriptorDtls dtls : map.values()) {
          createShareItem(objectID, shareSetID, dtls, recordOrder++);
        }
      }
      return shareSetID;
    }

    return 0L;
  }

  /**
   * Creates a new share item and inserts it.
   *
   * @param objectID
   * The current object ID.
   * @param shareSetID
   * The share set ID to which the share item will reference .
   * @param dtls
   * The evidence descriptor providing the source case, participant,
   * evidence ID, status and type.
   * @param recordOrder
   * The records insert order.
   * @throws InformationalException
   * @throws AppException
   *
   */
  void createShareItem(Integer objectID, Long shareSetID,
    EvidenceDescriptorDtls dtls, Integer recordOrder)
    throws AppException, InformationalException {

    AESShareItemDtls itemDtls = new AESShareItemDtls();
    itemDtls.objectID = objectID;
    itemDtls.shareSetID = shareSetID;
    itemDtls.sourceCaseID = dtls.caseID;
    itemDtls.concernRoleID = dtls.participantID;
    itemDtls.evidenceID = dtls.relatedID;
    itemDtls.evidenceStatus = dtls.statusCode;
    itemDtls.evidenceType = dtls.evidenceType;
    itemDtls.recordOrder = recordOrder;
    // Items written here are always marked INTERNAL.
    itemDtls.type = AESSHAREITEMTYPE.INTERNAL;

    AESShareItemFactory.newInstance().insert(itemDtls);

  }

  /**
   * Creates a new push Share Set entity instance, inserts it into the
   * database and returns its ID.
   *
   * @return -&nbsp;the ID of the newly created share set
   * @throws InformationalException
   * @throws AppException
   *
   */
  Long createShareSet() throws AppException, InformationalException {

    AESShareSetDtls shareSet = new AESShareSetDtls();
    shareSet.shareType = AESSHARESETTYPE.PUSH;

    // Save the passthrough ID as the callback ID when one is present
    Object ebPassthroughID =
      TransactionInfo.getFacadeScopeObject("EBPassthroughID");
    if (ebPassthroughID != null) {
      // The cast throws ClassCastException if the facade scope object is not a Long.
      shareSet.callbackID = (Long) ebPassthroughID;
    } // end if

    AESShareSetFactory.newInstance().insert(shareSet);

    // The ID is read after the insert, so any value the insert sets on the struct is returned.
    return shareSet.shareSetID;
  }
}
