/*
 * Copies incoming evidence onto a case: each incoming evidence object and descriptor is
 * re-inserted as a new in-edit record, the incoming descriptor is cancelled, and its verification
 * data-item links, effective period, audit trail, business-object relationships and trail link are
 * carried over to the copy. The bulk path copies one record plus the incoming records of its
 * succession. The list-driven add and update paths keep two local maps per call, incoming
 * succession ID to case succession ID and incoming evidence ID to case evidence ID, which later
 * records in the same call read to join successions and re-point parent links. The update path
 * also pairs incoming records with existing ones to decide between a new record, a correction, a
 * pending update or discarding the incoming record, and defers post validations until the whole
 * batch is stored. The retain-existing paths first version the existing evidence through
 * modifyEvidence and then bulk-add the incoming record into that succession.
 */
package norvora.aes.sl.incomingevidence.impl;

import com.google.inject.Inject;

import norvora.aes.facade.struct.CommaSeperatedEvidenceDescriptorsIDs;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndConflictInd;
import norvora.aes.facade.struct.EvidenceDescriptorIDAndConflictIndList;
import norvora.aes.facade.struct.UpdateBusinessObjectDetails;
import norvora.aes.message.BPOAESERRORMESSAGE;
import norvora.aes.message.BPOINCOMINGEVIDENCE;
import norvora.aes.sl.bor.impl.BOREvidence;
import norvora.aes.sl.bor.impl.BORTargetEvidence;
import norvora.aes.sl.bor.impl.BORUtil;
import norvora.aes.sl.delivery.processor.impl.DeliveryPlanProcessorUtil;
import norvora.aes.sl.delivery.verification.impl.VerificationControllerWrapper;
import norvora.aes.sl.entity.fact.AESMatchedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.entity.struct.MatchedID;
import norvora.codetable.CASETRANSACTIONEVENTS;
import norvora.codetable.EVIDENCECHANGETYPE;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.codetable.EVIDENCEMAINTENANCEPATTERN;
import norvora.codetable.impl.EVIDENCEOPERATIONTYPEEntry;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.intf.EvidenceDescriptor;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorStatusDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceTypeCaseIDStatusesKey;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.entity.struct.RelatedIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.impl.EIEvidenceInsertDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceModifyDtls;
import norvora.core.sl.infrastructure.impl.EIEvidenceReadDtls;
import norvora.core.sl.infrastructure.impl.EvidenceInterface;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.core.sl.infrastructure.intf.EvidenceRelationship;
import norvora.core.sl.infrastructure.struct.ChildList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKeyList;
import norvora.core.sl.infrastructure.struct.ParentList;
import norvora.core.sl.infrastructure.struct.ValidateMode;
import norvora.core.sl.struct.EvidenceKey;
import norvora.message.BPOCASEEVENTS;
import norvora.message.BPOEVIDENCECONTROLLER;
import norvora.message.ENTVERIFICATIONCONTROLLER;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.InformationalManager;
import norvora.util.exception.LocalisableString;
import norvora.util.message.CatEntry;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.Date;
import norvora.verification.sl.infrastructure.entity.fact.VDIEDLinkFactory;
import norvora.verification.sl.infrastructure.entity.struct.VDIEDLinkAndDataItemIDDetailsList;
import norvora.verification.sl.infrastructure.impl.VerificationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Business Object added to case handler.
 */
public class IncomingEvidenceMaintenanceHandler {

  /**
   * Maintenance helper for the bulk and add paths: validation, evidence interface lookup,
   * effective period and audit trail creation, descriptor cancellation, trail links and task
   * closure.
   */
  @Inject
  private EvidenceMaintenanceUtil util;

  /**
   * Used for auto-activation after each copy, and by modifyEvidence for pre and post modify
   * validation, effective period insert, change history and the case transaction log.
   */
  @Inject
  private DeliveryPlanProcessorUtil deliveryPlanProcessorUtil;

  /**
   * Supplies descriptor reads, moving of verification data-item links onto the copy, the pairing
   * checks used when updating, and splitting of the ID strings given to updateBusinessObject.
   */
  @Inject
  private IncomingEvidenceUtil incomingEvidenceUtil;

  /**
   * Same helper type as util; the private update path makes its maintenance calls through this
   * field, while it still gets evidence interfaces through util.
   */
  @Inject
  private EvidenceMaintenanceUtil evidenceMaintenanceUtil;

  @Inject
  private BORUtil borUtil;

  /**
   * Raises verification on insert or modify for a copy whose incoming descriptor had no
   * verification data-item links.
   */
  @Inject
  private VerificationControllerWrapper verificationControllerWrapper;

  /**
   * Bulk add of a new, non-correction record: the in-edit status keeps the delegate off its
   * correction path, and a freshly built descriptor stands in as the modified descriptor, so the
   * new succession ID and, when no parents are given, the source of cloned relationships come from
   * that fresh struct.
   */
  public EvidenceDescriptorDtlsList addToCaseInBulk(
    final Object evidenceObject,
    final EvidenceDescriptorDtls firstEvDescForInsert,
    final EIEvidenceKeyList parents)
    throws AppException, InformationalException {

    firstEvDescForInsert.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    return addToCaseInBulk(evidenceObject, firstEvDescForInsert, parents,
      new EvidenceDescriptorDtls());
  }

  /**
   * Returns the first inserted copy followed by one copy per incoming record of the original
   * succession. The caller's firstEvDescForInsert is changed in place and is the first element of
   * the result, so after return it holds the new descriptor ID, evidence ID and succession ID.
   * modifiedDescriptor supplies the succession the copies join and, when parents is empty, the
   * record whose relationships are cloned onto each copy.
   */
  public EvidenceDescriptorDtlsList addToCaseInBulk(
    final Object evidenceObject,
    final EvidenceDescriptorDtls firstEvDescForInsert,
    final EIEvidenceKeyList parents,
    final EvidenceDescriptorDtls modifiedDescriptor)
    throws AppException, InformationalException {

    // Receives each descriptor as it is inserted, first record first, in the order the succession
    // query returns the rest.
    EvidenceDescriptorDtlsList descriptorsAddedInBulk =
      new EvidenceDescriptorDtlsList();

    // Snapshot of the incoming descriptor taken before its ID, status and succession are reset
    // below; the cancel, the verification link move, the trail link, task closure and the
    // successor lookup all need the incoming values, and reading them from firstEvDescForInsert
    // after the reset would target the new record instead.
    final EvidenceDescriptorDtls descriptorToCancel =
      new EvidenceDescriptorDtls();
    descriptorToCancel.assign(firstEvDescForInsert);
    // Incoming evidence IDs whose tasks are closed in one call at the end, after every copy is
    // stored.
    final List<Long> evidenceIDsRequiringTaskClosure = new ArrayList<>();

    boolean isCorrection = false;

    // A superseded status marks a correction: the correction set ID set by the caller is kept so
    // the new record joins the existing correction set. Any other status clears it so the insert
    // can assign one.
    if (firstEvDescForInsert.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.SUPERSEDED)){
        isCorrection = true;
    } else
    {
   /* Ensure the correction set ID is blank and allow the generated one to be set on insert */
    	firstEvDescForInsert.correctionSetID = "";
    }

    // Reset so the insert creates a new row rather than reusing the incoming one; the descriptor
    // ID is read back from this struct after the insert, and the copy takes the succession of
    // modifiedDescriptor. For example an incoming descriptor of succession 7 copied under an
    // existing descriptor of succession 42 is stored in succession 42.
    firstEvDescForInsert.evidenceDescriptorID = 0L;
    firstEvDescForInsert.successionID = modifiedDescriptor.successionID;
    firstEvDescForInsert.newInd = true;
    firstEvDescForInsert.versionNo = 0;

    // Pre insert validation
    util.performPreInsertValidation(evidenceObject, firstEvDescForInsert);

    // Get the evidence type interface
    final EvidenceInterface evidenceInterface =
      util.getEvidenceInterface(firstEvDescForInsert.evidenceType);

    // Insert evidence object
    EIEvidenceKey insertedEvObjKey = evidenceInterface
      .insertEvidence(evidenceObject, new EIEvidenceKey());

    // The evidence object must be inserted before the descriptor because the descriptor's related
    // ID is the key the evidence insert returned.
    firstEvDescForInsert.relatedID = insertedEvObjKey.evidenceID;

    // Insert descriptor record
    EvidenceDescriptorFactory.newInstance().insert(firstEvDescForInsert);

    // For a correction the stored row is read back and rewritten as superseded, so whatever status
    // the insert stored, the copy ends superseded; reading first gives the modify the current row,
    // version number included.
    if (isCorrection){
        // Set the inserted descriptor back to the superseded state.
        final EvidenceDescriptorKey edKey =
          new EvidenceDescriptorKey();
        // Uses the descriptor ID that the insert left on firstEvDescForInsert.
        edKey.evidenceDescriptorID = firstEvDescForInsert.evidenceDescriptorID;
    final EvidenceDescriptorDtls dtlsForModify =
      EvidenceDescriptorFactory.newInstance().read(edKey);
    dtlsForModify.statusCode = EVIDENCEDESCRIPTORSTATUS.SUPERSEDED;
    EvidenceDescriptorFactory.newInstance().modify(edKey, dtlsForModify);
    }

    // Create VDIED link from existing evidence to actioned evidence
    incomingEvidenceUtil.updateVDIEDLink(firstEvDescForInsert,
      descriptorToCancel);
    // Add the initial 'firstEvDescForInsert' to the list.
    descriptorsAddedInBulk.dtls.add(firstEvDescForInsert);
    // Create associated records effective period and audit trail.
    util.createEffectivePeriodAndAuditTrail(firstEvDescForInsert,
      evidenceInterface.readEvidence(insertedEvObjKey));
    // Cancel the evidence Descriptor that will be cancelled.
    util.cancelEvidenceDecriptor(descriptorToCancel.evidenceDescriptorID);

    // Create relationships, for each parent type, with the new evidence object
    EvidenceKey child = new EvidenceKey();

    // By this point the copy is stored, the data-item links have moved to it, its effective period
    // and audit trail exist, and the incoming descriptor is cancelled; the relationship step needs
    // the copy's evidence ID and type.
    child.evidenceID = firstEvDescForInsert.relatedID;
    child.evType = firstEvDescForInsert.evidenceType;

    // With explicit parents, the copy is linked as a child of each one. With none, every
    // relationship of modifiedDescriptor's evidence is cloned onto the copy instead.
    if (!parents.dtls.isEmpty()) {

      // Create relationships, for each parent type, with the new evidence object
      for (final EIEvidenceKey parent : parents.dtls) {
        createRelationships(parent, child);
      }
    }
    else {
      // Clone source: the record being modified, not the incoming record.
      final EIEvidenceKey firstDescriptorKey = new EIEvidenceKey();

      firstDescriptorKey.evidenceID = modifiedDescriptor.relatedID;
      firstDescriptorKey.evidenceType = modifiedDescriptor.evidenceType;

      final EIEvidenceKey actionedDescriptor = new EIEvidenceKey();
      actionedDescriptor.evidenceID = firstEvDescForInsert.relatedID;
      actionedDescriptor.evidenceType = firstEvDescForInsert.evidenceType;

      EvidenceRelationshipFactory.newInstance().cloneLinks(firstDescriptorKey,
        actionedDescriptor);
    }

    // Perform post insert validations
    util.executePostInsertValidations(evidenceInterface, evidenceObject,
      firstEvDescForInsert);

    // We want the new record to link back to the original one for the trail.
    util.createLinkForInsertedEvidence(descriptorToCancel,
      firstEvDescForInsert);

    /* Close the task generated for the cancelled evidence */
    evidenceIDsRequiringTaskClosure.add(descriptorToCancel.relatedID);

    // Add all incoming records for the succession to the case.
    final EvidenceDescriptorDtlsList list =
      util
        .getAllIncomingEvidenceDescriptorsForSuccession(descriptorToCancel.successionID);

    // Walks the incoming records that share the original incoming succession ID; each is copied
    // into the succession now held by the first copy, validated, linked, cancelled and
    // auto-activated in turn.
    for (final EvidenceDescriptorDtls incomingEvDesc : list.dtls) {

      final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();
      sourceEvidenceKey.evidenceID = incomingEvDesc.relatedID;
      sourceEvidenceKey.evidenceType = incomingEvDesc.evidenceType;

      // Successors are read through the interface obtained for the first record's evidence type.
      Object evObjForInsert = evidenceInterface.readEvidence(sourceEvidenceKey);

      // Copy of the successor's descriptor; incomingEvDesc itself is kept unchanged for the
      // cancel, link move and trail link.
      final EvidenceDescriptorDtls evDescForInsert =
        new EvidenceDescriptorDtls();
      evDescForInsert.assign(incomingEvDesc);

      /* Close the task generated for the succeeding evidence */
      evidenceIDsRequiringTaskClosure.add(incomingEvDesc.relatedID);

      // Unlike the first record, successors always get a blank correction set and in-edit status,
      // on the correction path too, and join the first copy's succession.
      evDescForInsert.evidenceDescriptorID = 0L;
      evDescForInsert.correctionSetID = "";
      evDescForInsert.successionID = firstEvDescForInsert.successionID;
      evDescForInsert.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
      evDescForInsert.newInd = true;
      evDescForInsert.versionNo = 0;

      // Pre insert validation
      util.performPreInsertValidation(evObjForInsert, evDescForInsert);

      // Insert succeeding evidence object
      insertedEvObjKey = evidenceInterface
        .insertEvidence(evObjForInsert, new EIEvidenceKey());

      // Points the new descriptor at the evidence row just inserted, before the descriptor itself
      // is stored.
      evDescForInsert.relatedID = insertedEvObjKey.evidenceID;

      // Insert descriptor record
      EvidenceDescriptorFactory.newInstance().insert(evDescForInsert);

      // Create VDIED link from existing evidence to actioned evidence
      incomingEvidenceUtil.updateVDIEDLink(evDescForInsert, incomingEvDesc);

      // Add the new descriptor to the list.
      descriptorsAddedInBulk.dtls.add(evDescForInsert);

      // Create associated records effective period and audit trail.
      util.createEffectivePeriodAndAuditTrail(evDescForInsert, evObjForInsert);

      // Cancel the Evidence Descriptor records.
      util.cancelEvidenceDecriptor(incomingEvDesc.evidenceDescriptorID);
      // Setup new key
      child = new EvidenceKey();

      // A fresh key per successor so the relationship step uses this copy's evidence ID, not the
      // first copy's.
      child.evidenceID = evDescForInsert.relatedID;
      child.evType = evDescForInsert.evidenceType;

      // Same choice as for the first copy: link to the given parents, or clone
      // modifiedDescriptor's relationships when none are given.
      if (!parents.dtls.isEmpty()) {

        // Create relationships, for each parent type, with the new evidence object
        for (final EIEvidenceKey parent : parents.dtls) {
          createRelationships(parent, child);
        }

      } else {
        final EIEvidenceKey firstDescriptorKey = new EIEvidenceKey();

        firstDescriptorKey.evidenceID = modifiedDescriptor.relatedID;
        firstDescriptorKey.evidenceType = modifiedDescriptor.evidenceType;

        final EIEvidenceKey actionedDescriptor = new EIEvidenceKey();
        actionedDescriptor.evidenceID = evDescForInsert.relatedID;
        actionedDescriptor.evidenceType = evDescForInsert.evidenceType;

        // Every successor copy receives the same cloned relationships as the first copy.
        EvidenceRelationshipFactory.newInstance().cloneLinks(
          firstDescriptorKey, actionedDescriptor);

      } 

      // Perform post insert validations
      util.executePostInsertValidations(evidenceInterface, evObjForInsert,
        evDescForInsert);

      // We want the succeeding links to link back to the original ones for the trail.
      util.createLinkForInsertedEvidence(incomingEvDesc, evDescForInsert);
      
   // auto activate this evidence
      deliveryPlanProcessorUtil.autoActivateEvidence(evDescForInsert,
    		      EVIDENCEOPERATIONTYPEEntry.INSERT);
    }

    // auto activate this evidence
    deliveryPlanProcessorUtil.autoActivateEvidence(firstEvDescForInsert,
      EVIDENCEOPERATIONTYPEEntry.INSERT);

    // Each successor was auto-activated inside the loop and the first copy only after the loop, so
    // the first record activates last. Task closure follows all copies; with one first record and
    // two successors the list holds three incoming evidence IDs and the result holds three
    // descriptors.
    util.closeTasks(evidenceIDsRequiringTaskClosure);

    return descriptorsAddedInBulk;
  }

  /**
   * Used to add an external business object to the case.
   *
   */

  public EvidenceDescriptorDtlsList addBusinessObjectToCase(
    EvidenceDescriptorKeyList incomingEvidenceDescriptorKeyList)
    throws AppException, InformationalException {

    
    List<Long> evidenceIDsRequiringTaskClosure = new ArrayList<Long>();

    // Holds only the copies made; identical-discarded incoming records add nothing here.
    EvidenceDescriptorDtlsList descriptorsAddedInBulk =
      new EvidenceDescriptorDtlsList();

    // Maps incoming evidence ID to the evidence ID it corresponds to on the case: the copy just
    // made, or for an identical-discarded record an existing active or in-edit record of the
    // matched correction set. processRelationships reads it to re-point parent links, so a parent
    // must appear before its children in the key list for those links to be made.
    HashMap<Long, Long> evidenceDescriptorLinks =
        new HashMap<Long, Long>();

    // Maps incoming succession ID to the succession ID the first copy from that succession
    // received after its insert; later records from the same incoming succession join it.
    HashMap<Long, Long> evidenceSuccessionIDLinks =
        new HashMap<Long, Long>();

    // Keys are handled strictly in list order, and each record reads the maps filled by the
    // records before it.
    for (EvidenceDescriptorKey incomingDescriptorBeingAdded : incomingEvidenceDescriptorKeyList.dtls.items()) {

      EvidenceDescriptor evidenceDescriptorObj =
          EvidenceDescriptorFactory.newInstance();

      EvidenceDescriptorDtls incomingEvidenceDescriptorDtls = evidenceDescriptorObj.read(incomingDescriptorBeingAdded);

        // An identical-discarded record is not copied. Instead the matched-evidence records for
        // its correction set and case are searched, each match group is expanded, entries on the
        // same case are kept, and any active or in-edit descriptor of the same type on the case
        // with the same correction set is mapped as its counterpart. For example, incoming
        // evidence 101 whose group has an entry in correction set X on this case, where active
        // evidence 505 is in set X, gives the link 101 to 505.
        if (incomingEvidenceDescriptorDtls.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED)){

            CorrectionSetIDCaseID rmKey = new CorrectionSetIDCaseID();
            rmKey.caseID = incomingEvidenceDescriptorDtls.caseID;
            rmKey.correctionSetID = incomingEvidenceDescriptorDtls.correctionSetID;

            AESMatchedEvidenceDtlsList matchedList = AESMatchedEvidenceFactory.newInstance().searchMatchedByCorrectionSetIDAndCaseID(rmKey);

            for (AESMatchedEvidenceDtls dtls : matchedList.dtls){

                MatchedID matchedID = new MatchedID();
                matchedID.matchedID = dtls.matchedID;

                AESMatchedEvidenceDtlsList matchedRecords = AESMatchedEvidenceFactory.newInstance().searchByMatchedID(matchedID);

                for (AESMatchedEvidenceDtls match : matchedRecords.dtls)
                {
                    // Entries of the match group on other cases are ignored.
                    if(match.caseID == incomingEvidenceDescriptorDtls.caseID){
                        EvidenceTypeCaseIDStatusesKey descriptorKey = new EvidenceTypeCaseIDStatusesKey();
                        descriptorKey.caseID = incomingEvidenceDescriptorDtls.caseID;
                        descriptorKey.evidenceType = incomingEvidenceDescriptorDtls.evidenceType;
                        descriptorKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
                        descriptorKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;

                        // Candidates are limited to this case, this evidence type and the active
                        // or in-edit statuses.
                        EvidenceDescriptorDtlsList evlist = EvidenceDescriptorFactory.newInstance().searchByCaseIDEvidenceTypeAndStatus(descriptorKey);

                        for (EvidenceDescriptorDtls item : evlist.dtls){
                            // When several candidates share the correction set, the last one put
                            // wins.
                            if(item.correctionSetID.equals(match.correctionSetID)){
                                evidenceDescriptorLinks.put(incomingEvidenceDescriptorDtls.relatedID, item.relatedID);
                            }
                        }

                    }
                }
            }

        } else {

      // Get the evidence type interface
      final EIEvidenceKey sourceEvidenceKey = new EIEvidenceKey();
      // Copy path: read the incoming evidence object through its own type's interface.
      sourceEvidenceKey.evidenceID = incomingEvidenceDescriptorDtls.relatedID;
      sourceEvidenceKey.evidenceType = incomingEvidenceDescriptorDtls.evidenceType;
      EvidenceInterface evidenceInterface =
              util.getEvidenceInterface(incomingEvidenceDescriptorDtls.evidenceType);
      Object evObjForInsert = evidenceInterface.readEvidence(sourceEvidenceKey);
      final EvidenceDescriptorDtls evDescForInsert =
              new EvidenceDescriptorDtls();
      evDescForInsert.assign(incomingEvidenceDescriptorDtls);

      /* Close the task generated for the succeeding evidence */
      evidenceIDsRequiringTaskClosure.add(incomingEvidenceDescriptorDtls.relatedID);

      // Reset so the insert makes a new in-edit row with a blank correction set; the succession is
      // decided after the evidence insert.
      evDescForInsert.evidenceDescriptorID = 0L;
      evDescForInsert.correctionSetID = "";
      evDescForInsert.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
      evDescForInsert.newInd = true;
      evDescForInsert.versionNo = 0;

      // Pre insert validation
      util.performPreInsertValidation(evObjForInsert, evDescForInsert);

      // Insert succeeding evidence object
      EIEvidenceKey insertedEvObjKey = new EIEvidenceKey();
          // Any failure inserting the object becomes a missing-data error: the single-record
          // message when one key was given, the multi-record message otherwise.
          // checkForInformationals then fails the operation on that error.
          try {
              // The descriptor's related ID is taken from this key once the insert returns.
              insertedEvObjKey = evidenceInterface.insertEvidence(evObjForInsert, new EIEvidenceKey());
          } catch (Exception e){
              if(incomingEvidenceDescriptorKeyList.dtls.size() == 1){
                  AppException appException =
                          new AppException(BPOAESERRORMESSAGE.ERR_AES_MISSING_MANDATORY_DATA);
                  ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
                          appException,
                          "",
                          InformationalElement.InformationalType.kError,
                          "d",
                          0);
              }else{
                  AppException appException =
                          new AppException(BPOAESERRORMESSAGE.ERR_AES_MISSING_MANDATORY_DATA_MULTI);
                  ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
                          appException,
                          "",
                          InformationalElement.InformationalType.kError,
                          "d",
                          0);
              }

              checkForInformationals();
          }

      evDescForInsert.relatedID = insertedEvObjKey.evidenceID;

        // The first record from an incoming succession starts with succession 0; later ones reuse
        // the recorded value. For example records A and B of incoming succession 7: A is inserted
        // with 0, the map then records 7 to A's stored succession, say 42, and B is inserted into
        // 42.
        if (evidenceSuccessionIDLinks.containsKey(incomingEvidenceDescriptorDtls.successionID)){
            evDescForInsert.successionID = evidenceSuccessionIDLinks.get(incomingEvidenceDescriptorDtls.successionID);
        } else {
            evDescForInsert.successionID = 0L;
        }
      // Insert descriptor record
      EvidenceDescriptorFactory.newInstance().insert(evDescForInsert);

      // Recorded after the insert so the value held by the descriptor after insert is what later
      // records reuse.
      evidenceSuccessionIDLinks.put(incomingEvidenceDescriptorDtls.successionID, evDescForInsert.successionID);

      // Must be stored before processRelationships and before later keys, so this record's
      // children can re-point their parent link to the copy.
      evidenceDescriptorLinks.put(incomingEvidenceDescriptorDtls.relatedID, evDescForInsert.relatedID);

          // create Verification structure here.
            EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
            // Data-item links are looked up on the incoming descriptor, not on the copy.
            evidenceDescriptorKey.evidenceDescriptorID = incomingEvidenceDescriptorDtls.evidenceDescriptorID;

            VDIEDLinkAndDataItemIDDetailsList vdiedLinkAndDataItemIDDetailsList =
                    VDIEDLinkFactory.newInstance().readByEvidenceDescriptor(evidenceDescriptorKey);

            // With no data-item links the copy is verified as a fresh insert; otherwise the
            // existing links are moved to the copy.
            if(vdiedLinkAndDataItemIDDetailsList.dtls.isEmpty()){
                // Broadcast insert event to controller
                EIEvidenceInsertDtls eiEvidenceInsertDetails = new EIEvidenceInsertDtls();
                eiEvidenceInsertDetails.evidenceObject = evObjForInsert;

                verificationControllerWrapper.verifyOnInsert(evDescForInsert, eiEvidenceInsertDetails);

            } else {
                // Create VDIED link from existing evidence to actioned evidence
                incomingEvidenceUtil.updateVDIEDLink(evDescForInsert, incomingEvidenceDescriptorDtls);
            }

      // Add the new descriptor to the list.
      descriptorsAddedInBulk.dtls.add(evDescForInsert);

      // Create associated records effective period and audit trail.
      util.createEffectivePeriodAndAuditTrail(evDescForInsert, evObjForInsert);

      // Cancel the incoming Evidence Descriptor record.
      util.cancelEvidenceDecriptor(incomingEvidenceDescriptorDtls.evidenceDescriptorID);

        // The incoming descriptor is passed as the fallback clone source, so when it has no
        // parents its own relationships are cloned onto the copy.
        processRelationships(incomingEvidenceDescriptorDtls,
              evDescForInsert,
              evidenceDescriptorLinks,
              incomingEvidenceDescriptorDtls);

      // Perform post insert validations
      util.executePostInsertValidations(evidenceInterface, evObjForInsert,
        evDescForInsert);

      // We want the succeeding links to link back to the original ones for the trail.
      util.createLinkForInsertedEvidence(incomingEvidenceDescriptorDtls, evDescForInsert);

      // auto activate this evidence
      deliveryPlanProcessorUtil.autoActivateEvidence(evDescForInsert,
        EVIDENCEOPERATIONTYPEEntry.INSERT);

    }}

    // Incoming evidence IDs collected above are not passed to task closure on this path.
    return descriptorsAddedInBulk;

  }

  /**
   * Parses the incoming and existing ID strings into lists, runs the pairing update, then aligns
   * start dates across the existing successions.
   */
  public void updateBusinessObject(
    UpdateBusinessObjectDetails updateBusinessObjectDetails)
    throws AppException, InformationalException {

      CommaSeperatedEvidenceDescriptorsIDs commaSeperatedEvidenceDescriptorsIDs;

      commaSeperatedEvidenceDescriptorsIDs =
        new CommaSeperatedEvidenceDescriptorsIDs();
      // The same holder is reused for both strings; the incoming list must be split before the
      // holder is overwritten with the existing IDs.
      commaSeperatedEvidenceDescriptorsIDs.commaSeparatedEvidenceDescriptorIDs =
        updateBusinessObjectDetails.incomingEvidenceDescriptorIDs;

      EvidenceDescriptorIDAndConflictIndList incomingEvidenceDescriptorKeyList =
              incomingEvidenceUtil.splitEvidenceDescriptorIDAndConflictIndFromJSONString(
                      commaSeperatedEvidenceDescriptorsIDs);

      commaSeperatedEvidenceDescriptorsIDs.commaSeparatedEvidenceDescriptorIDs =
        updateBusinessObjectDetails.existingEvidenceDescriptorIDs;

      EvidenceDescriptorIDAndConflictIndList existingEvidenceDescriptorKeyList =
              incomingEvidenceUtil.splitEvidenceDescriptorIDAndConflictIndFromJSONString(
                      commaSeperatedEvidenceDescriptorsIDs);

    // The incoming branch of the pairing runs whenever useExistingInd is false; the update path
    // reads only that flag to choose between the two branches.
    updateBusinessObject(incomingEvidenceDescriptorKeyList,
      existingEvidenceDescriptorKeyList,
      updateBusinessObjectDetails.useExistingInd,
      updateBusinessObjectDetails.useIncomingInd);
      
      // Runs after the update so the start date search also sees the records just added to those
      // successions.
      ensureStartDateIntegrity(existingEvidenceDescriptorKeyList);
  }
  
  /**
   * Add the earliest start date from the pending changes to all existing descriptors.
   * 
   * @param existingEvidenceDescriptorKeyList
   * @throws AppException
   * @throws InformationalException
   */
  private void ensureStartDateIntegrity(
		  EvidenceDescriptorIDAndConflictIndList existingEvidenceDescriptorKeyList) throws AppException, InformationalException {

	  // Successions already aligned; a succession is recorded only on the multi-correction-set
	  // path, so a succession with one correction set is searched again for each existing
	  // descriptor in it.
	  final List<Long> checkedSuccessionIds = new ArrayList<Long>();
	  
	  for (EvidenceDescriptorIDAndConflictInd evidenceDescriptorKey : existingEvidenceDescriptorKeyList.dtls.items()) {

	  // IDs arrive as strings; a non-numeric ID makes Long.parseLong throw NumberFormatException.
	  EvidenceDescriptorDtls existingEvDesc = 
			  incomingEvidenceUtil.readEvidenceDescriptorDtls(Long.parseLong(evidenceDescriptorKey.evidenceDescriptorID));

	  if (!checkedSuccessionIds.contains(existingEvDesc.successionID)) {
		  // The interface for this descriptor's type is used for every record of its succession.
		  final EvidenceInterface evidenceInterface = util.getEvidenceInterface(existingEvDesc.evidenceType);

		  final SuccessionID existingSuccessionID =
				  new SuccessionID();
		  existingSuccessionID.successionID = existingEvDesc.successionID;

		  final EvidenceDescriptorDtlsList existingEvidenceDescriptorDtlsList =
				  EvidenceDescriptorFactory.newInstance().searchBySuccessionID(existingSuccessionID);

		  // Collects the distinct correction sets of the succession; more than one means the
		  // succession holds corrections that must share a start date.
		  HashSet<String> correctionSetIDs = new HashSet<String>(); 
		  // Candidate earliest start; it is replaced whenever it is zero or a non-null, non-zero
		  // start date precedes it, so start dates of day 10 and day 3 give day 3 when the initial
		  // value is zero or later than both.
		  Date earliestExistingStartDate = new Date();

          // Find the earliest start date and collect the correction set IDs of the succession
		  for (EvidenceDescriptorDtls existingEvidenceDescriptor : existingEvidenceDescriptorDtlsList.dtls.items()){

			  // Get the existing start date
			  final EIEvidenceKey evidenceKey = new EIEvidenceKey();
			  evidenceKey.evidenceID = existingEvidenceDescriptor.relatedID;
			  evidenceKey.evidenceType = existingEvidenceDescriptor.evidenceType;

			  final Date startDate = evidenceInterface.getStartDate(evidenceKey);    		  

			  // update the earliestExistingStartDate in case we have an impacted descriptor
			  if (startDate != null && !startDate.isZero() && 
					  (earliestExistingStartDate.isZero() || startDate.before(earliestExistingStartDate))) { 

				  earliestExistingStartDate = startDate;
			  }

			  correctionSetIDs.add(existingEvidenceDescriptor.correctionSetID);
		  }

		  // Only a succession spanning several correction sets is rewritten. For example sets X
		  // and Y with start dates day 10 and day 3: the day 10 record is changed to start on day
		  // 3, the other is left alone.
		  if (correctionSetIDs.size() > 1) {
			  // The succession has more than one correction set.

			  // update all descriptors with the earliestExistingStartDate found
			  for (EvidenceDescriptorDtls existingEvidenceDescriptor : existingEvidenceDescriptorDtlsList.dtls.items()) {

				  final EIEvidenceKey evidenceKey = new EIEvidenceKey();
				  evidenceKey.evidenceID = existingEvidenceDescriptor.relatedID;
				  evidenceKey.evidenceType = existingEvidenceDescriptor.evidenceType;

				  // Re-read per record because only records whose start differs from the earliest
				  // are modified.
				  final Date startDate = evidenceInterface.getStartDate(evidenceKey);   	  			  

				  // The full evidence object is loaded so its start date can be set and written
				  // back.
				  final Object evObject = deliveryPlanProcessorUtil.getEvidenceObject(
						  evidenceKey.evidenceType, evidenceKey.evidenceID);

				  // Set the early start date on all the descriptors in the succession.
				  if (startDate != null && !earliestExistingStartDate.isZero() && 
						  !earliestExistingStartDate.equals(startDate)) {

					  // Update the evidence object with the earlierst effective date
					  evidenceInterface.setStartDate(evObject, earliestExistingStartDate);

					  // Writes the changed evidence object back under the same key.
					  evidenceInterface.modifyEvidence(evidenceKey, evObject);
				  }
				  
				  // Added once per descriptor, so the succession ID appears several times in the
				  // list.
				  checkedSuccessionIds.add(existingEvidenceDescriptor.successionID);
			  }
		  }
	  }
	  }
  }

  /**
   * Pairs each incoming record with at most one existing record of the same type, then stores it
   * as a new record, as a modification of the existing record, or discards it in favour of the
   * existing in-edit record, keeping trail and relationships consistent. Order matters: a record's
   * succession and parent links depend on the maps filled by records earlier in the incoming list.
   */
  private void updateBusinessObject(
    final EvidenceDescriptorIDAndConflictIndList
      incomingEvidenceDescriptorKeyList, // if I'm adding this one
    final EvidenceDescriptorIDAndConflictIndList
      existingEvidenceDescriptorKeyList, // if I'm updating this one in place
    boolean useExistingInd, boolean useIncomingInd)
    throws AppException, InformationalException {

    // Incoming succession ID to the case succession ID its first stored record ended up in,
    // whether new or adopted from an existing record.
    HashMap<Long, Long> evidenceSuccessionIDLinks =
        new HashMap<Long, Long>();

      List<Long> evidenceIDsRequiringTaskClosure = new ArrayList<Long>();

      // Incoming evidence ID to the case evidence ID standing for it: the stored copy, the
      // existing record kept instead of a discarded one, or for identical-discarded records the
      // matched active or in-edit record.
      HashMap<Long, Long> evidenceDescriptorLinks =
              new HashMap<Long, Long>();

    // Existing descriptor IDs already paired, so no existing record is paired with two incoming
    // records.
    List<Long> matchedExistingCorrections = new ArrayList<Long>();

    // Post validations are deferred until every incoming record is stored, so they run against the
    // whole batch; insert validations run before modify validations.
    List<PostExecuteValadationsStruct> postExecuteInsertValadationsStructList = new ArrayList<PostExecuteValadationsStruct>();
    List<PostExecuteValadationsStruct> postExecuteModifyValadationsStructList = new ArrayList<PostExecuteValadationsStruct>();
    
    for (EvidenceDescriptorIDAndConflictInd
      incomingDescriptorBeingAdded : incomingEvidenceDescriptorKeyList.dtls.items()) {

      EvidenceDescriptorKey incomingDescriptorKey = new EvidenceDescriptorKey();
        incomingDescriptorKey.evidenceDescriptorID =
                Long.parseLong(incomingDescriptorBeingAdded.evidenceDescriptorID);

        EvidenceDescriptorDtls incomingEvDesc =
              incomingEvidenceUtil.readEvidenceDescriptorDtls(incomingDescriptorKey.evidenceDescriptorID);

        // Records pending removal are left untouched: no copy, no cancel and no task closure.
        if (incomingEvDesc.pendingRemovalInd == Boolean.FALSE) {

            // Identical-discarded records are resolved to their matched case record exactly as in
            // addBusinessObjectToCase.
            if (incomingEvDesc.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.IDENTICALDISCARDED)) {

                CorrectionSetIDCaseID rmKey = new CorrectionSetIDCaseID();
                rmKey.caseID = incomingEvDesc.caseID;
                rmKey.correctionSetID = incomingEvDesc.correctionSetID;

                AESMatchedEvidenceDtlsList matchedList = AESMatchedEvidenceFactory.newInstance().searchMatchedByCorrectionSetIDAndCaseID(rmKey);

                for (AESMatchedEvidenceDtls dtls : matchedList.dtls) {

                    MatchedID matchedID = new MatchedID();
                    matchedID.matchedID = dtls.matchedID;

                    AESMatchedEvidenceDtlsList matchedRecords = AESMatchedEvidenceFactory.newInstance().searchByMatchedID(matchedID);

                    for (AESMatchedEvidenceDtls match : matchedRecords.dtls) {
                        if (match.caseID == incomingEvDesc.caseID){
                            EvidenceTypeCaseIDStatusesKey descriptorKey = new EvidenceTypeCaseIDStatusesKey();
                            descriptorKey.caseID = incomingEvDesc.caseID;
                            descriptorKey.evidenceType = incomingEvDesc.evidenceType;
                            descriptorKey.statusCode1 = EVIDENCEDESCRIPTORSTATUS.ACTIVE;
                            descriptorKey.statusCode2 = EVIDENCEDESCRIPTORSTATUS.INEDIT;

                            EvidenceDescriptorDtlsList evlist = EvidenceDescriptorFactory.newInstance().searchByCaseIDEvidenceTypeAndStatus(descriptorKey);

                            for (EvidenceDescriptorDtls item : evlist.dtls){
                                if(item.correctionSetID.equals(match.correctionSetID)){
                                    evidenceDescriptorLinks.put(incomingEvDesc.relatedID, item.relatedID);
                                }
                            }

                        }
                    }
                }

            } else {

                EIEvidenceKey incomingEvidenceKey = new EIEvidenceKey();
                incomingEvidenceKey.evidenceID = incomingEvDesc.relatedID;
                incomingEvidenceKey.evidenceType = incomingEvDesc.evidenceType;

                // Get the evidence type interface
                EvidenceInterface evidenceInterface =
                        util.getEvidenceInterface(incomingEvDesc.evidenceType);
                Object evObjForInsert =
                        evidenceInterface.readEvidence(incomingEvidenceKey);
                final EvidenceDescriptorDtls evDescForInsert =
                        new EvidenceDescriptorDtls();
                evDescForInsert.assign(incomingEvDesc);

                // Reset so the copy inserts as a new in-edit row; newInd may be cleared below when
                // it joins an existing succession or replaces an existing record.
                evDescForInsert.evidenceDescriptorID = 0L;
                evDescForInsert.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
                evDescForInsert.newInd = true;
                evDescForInsert.versionNo = 0;
                evDescForInsert.correctionSetID = "";
                /* determine Succession ID - is it a new succession or associated with an existing one
                 * If this record is to end up in a succession with a record we utilise that succession ID
                 * otherwise we use the succession ID of our newly inserted records.
                 */
                if (evidenceSuccessionIDLinks.containsKey(incomingEvDesc.successionID)){
                    evDescForInsert.successionID = evidenceSuccessionIDLinks.get(incomingEvDesc.successionID);
                    // Joining a succession already started in this batch makes the record a
                    // modification rather than a new one.
                    evDescForInsert.newInd = false;
                } else {
                    // Zero lets the pairing loop adopt a matched existing record's succession.
                    evDescForInsert.successionID = 0L;
                }
                // The incoming task is closed whether the record is later stored or discarded.
                evidenceIDsRequiringTaskClosure.add(incomingEvDesc.relatedID);

                // matchFound stops further pairing once one existing record is taken;
                // skipIncomingRecord is set when the existing record is in edit and the existing
                // data is to be kept.
                boolean matchFound = false;
                boolean skipIncomingRecord = false;

                // Stays a freshly built descriptor when nothing pairs; it is the clone source for
                // processRelationships and the read side of modify verification.
                EvidenceDescriptorDtls linkedExistingEvidence = new EvidenceDescriptorDtls();
                // find our corresponding partner in the list of existing
                for (EvidenceDescriptorIDAndConflictInd
                        existingEvidenceDescriptorKey : existingEvidenceDescriptorKeyList.dtls.items()) {

                    // Every existing ID is parsed and re-read for each incoming record.
                    EvidenceDescriptorKey existingDescriptorKey = new EvidenceDescriptorKey();
                    existingDescriptorKey.evidenceDescriptorID =
                            Long.parseLong(existingEvidenceDescriptorKey.evidenceDescriptorID);

                    // A candidate must be unpaired, of the incoming type, and either the incoming
                    // succession is already mapped or the candidate's succession is not yet a
                    // mapping target. It then qualifies if the CPR check matches, if the incoming
                    // record is linked to another existing record, or, while the copy has no
                    // succession, if the candidate is the mapped counterpart of an earlier record
                    // from the incoming succession.
                    EvidenceDescriptorDtls existingEvidence = incomingEvidenceUtil.readEvidenceDescriptorDtls(existingDescriptorKey.evidenceDescriptorID);
                    // Check if candidate existing evidence has a succession ID equal to link.
                    // or not in this set (it cannot have been processed already)

                    if (!matchFound &&
                    		!matchedExistingCorrections.contains(existingEvidence.evidenceDescriptorID) &&
                            incomingEvDesc.evidenceType.equals(existingEvidence.evidenceType) &&
                            // We are not in the list of linked
                            (evidenceSuccessionIDLinks.containsKey(incomingEvDesc.successionID) ||
                                    !evidenceSuccessionIDLinks.containsValue(existingEvidence.successionID)) &&
                        // And we are a match for one of the following reasons
                            (incomingEvidenceUtil.checkCPRsMatch(incomingEvDesc, existingEvidence) ||
                        // We are linked to an existing one that is successor to this incoming record
                                    incomingEvidenceUtil.isRecordLinkedToAnotherExistingRecord(incomingEvDesc, existingEvidence) ||
                        // We aren't linked with something that preceeds us
                                    (evDescForInsert.successionID == 0L &&
                                            evidenceDescriptorLinks.containsValue(existingEvidence.relatedID) &&
                                            isIncomingSuccessionOfLinkedExisting(incomingEvDesc,existingEvidence,evidenceDescriptorLinks)))
                            ){

                        // The copy adopts the candidate's succession when it has none. A candidate
                        // that is already the counterpart of a record from another incoming
                        // succession is passed over with continue, which also skips
                        // processEffectiveDate for it.
                        if (evDescForInsert.successionID == 0L){
                            if (evidenceDescriptorLinks.containsValue(existingEvidence.relatedID)){
                                if(!isIncomingSuccessionOfLinkedExisting(incomingEvDesc,existingEvidence,evidenceDescriptorLinks)){
                                    // We explicitly don't link to existing records that follow this one
                                    continue;
                                }
                                evDescForInsert.successionID = existingEvidence.successionID;
                                evDescForInsert.newInd = false;
                            } else {
                                evDescForInsert.successionID = existingEvidence.successionID;
                                evDescForInsert.newInd = false;
                            }
                        }

                        // Pairing needs the incoming effective date to be blank or equal to the
                        // candidate's; otherwise only the effective date checks run for this
                        // candidate.
                        if (incomingEvDesc.effectiveFrom.isZero() ||
                                incomingEvDesc.effectiveFrom.equals(existingEvidence.effectiveFrom)){

                            EIEvidenceKey existingEvidenceKey = new EIEvidenceKey();
                            existingEvidenceKey.evidenceID = existingEvidence.relatedID;
                            existingEvidenceKey.evidenceType = existingEvidence.evidenceType;

                            // The maintenance pattern of the existing evidence type decides how
                            // strict pairing is.
                            BOREvidence targetEvidence =
                                    new BORTargetEvidence(existingEvidence);

                            String pattern =
                                    targetEvidence.getMaintenancePattern(existingEvidence.evidenceType);

                            // Any pattern that is not over time pairs at once; an over-time
                            // pattern pairs only when isCorrection holds or the incoming record is
                            // linked to another existing record.
                            if (!isOvertimePattern(pattern)
                                    ||
                                    ((isCorrection(incomingEvidenceKey, existingEvidenceKey, incomingEvDesc, existingEvidence)) ||
                                            (incomingEvidenceUtil.isRecordLinkedToAnotherExistingRecord(incomingEvDesc, existingEvidence)))) {

                                EvidenceDescriptorKey edKey = new EvidenceDescriptorKey();
                                edKey.evidenceDescriptorID = existingEvidence.evidenceDescriptorID;

                                // Re-read to get the stored status of the existing descriptor.
                                final EvidenceDescriptorDtls dtlsForModify =
                                        EvidenceDescriptorFactory.newInstance().read(edKey);

                                // Handle the use existing and incoming indicator
                                if (useExistingInd == true) {
                                    // assign incoming to existing evidence object type and ID
                                    evObjForInsert =
                                            evidenceInterface.readEvidence(existingEvidenceKey);
                                    // With the existing data kept and the existing record still in
                                    // edit, the incoming record is dropped and the existing record
                                    // stands for it. If the existing record is not in edit, a
                                    // pending update copy of its data is stored in its correction
                                    // set with its effective date.
                                    if (dtlsForModify.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.INEDIT)) {
                                        // Discard ourselves, no record needed to add.
                                        skipIncomingRecord = true;
                                    } else {
                                        evDescForInsert.newInd = false;
                                        evDescForInsert.pendingUpdateInd = true;
                                        evDescForInsert.correctionSetID =
                                                existingEvidence.correctionSetID;
                                        evDescForInsert.effectiveFrom = existingEvidence.effectiveFrom;
                                    }
                                } else {
                                    // With the incoming data used, an in-edit existing record is
                                    // cancelled, passing the version number read with it, and the
                                    // copy joins the existing correction set with its effective
                                    // date.
                                    if (dtlsForModify.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.INEDIT)) {
                                        // Discard existing evidence
                                        final EvidenceDescriptorStatusDtls evidenceDescriptorStatusDtls =
                                                new EvidenceDescriptorStatusDtls();
                                        evidenceDescriptorStatusDtls.statusCode =
                                                EVIDENCEDESCRIPTORSTATUS.CANCELED;
                                        evidenceDescriptorStatusDtls.versionNo =
                                                existingEvidence.versionNo;

                                        EvidenceDescriptorFactory.newInstance().modifyStatus(
                                                existingDescriptorKey, evidenceDescriptorStatusDtls);
                                    }
                                    // If we've been set to override
                                    evDescForInsert.newInd = false;
                                    evDescForInsert.correctionSetID =
                                            existingEvidence.correctionSetID;
                                    evDescForInsert.effectiveFrom = existingEvidence.effectiveFrom;
                                }
                                // When we're processing we need to handle the linking differently
                                linkedExistingEvidence = existingEvidence;
                                matchedExistingCorrections.add(existingEvidence.evidenceDescriptorID);
                                matchFound = true;
                            }
                        }
                        // Runs for each candidate that passed the pairing test, paired or not, and
                        // may adjust the copy's or the existing record's effective date or raise
                        // an end date error.
                        processEffectiveDate(incomingEvDesc,
                                incomingEvidenceKey,
                                evDescForInsert,
                                existingDescriptorKey,
                                existingEvidence);
                    }
                }

                // Pre insert validation
                if (skipIncomingRecord == false) {
                    // A new record gets insert validation; a record joining an existing succession
                    // or replacing an existing record gets modify validation.
                    if (evDescForInsert.newInd == true) {
                        evidenceMaintenanceUtil.performPreInsertValidation(evObjForInsert, evDescForInsert);
                    } else {
                        evidenceMaintenanceUtil.performPreModifyValidation(evObjForInsert, evDescForInsert);
                    }

                    // Insert succeeding evidence object
                    EIEvidenceKey insertedEvObjKey = evidenceInterface.insertEvidence(evObjForInsert, new EIEvidenceKey());
                    // Even a modification stores a new evidence row and a new descriptor; the
                    // existing rows are not updated in place here.
                    evDescForInsert.relatedID = insertedEvObjKey.evidenceID;

                    // Insert descriptor record
                    EvidenceDescriptorFactory.newInstance().insert(evDescForInsert);

                    // For a modification this maps the incoming succession to the existing one, so
                    // later records from the same incoming succession join it directly.
                    evidenceSuccessionIDLinks.put(incomingEvDesc.successionID, evDescForInsert.successionID);

                    // Stored before processRelationships so this record's children in the batch
                    // can re-point to the copy.
                    evidenceDescriptorLinks.put(incomingEvDesc.relatedID, evDescForInsert.relatedID);

                    // Update VDIED Link
                    // create Verification structure here.
                    EvidenceDescriptorKey evidenceDescriptorKey = new EvidenceDescriptorKey();
                    // Data-item links are looked up on the incoming descriptor.
                    evidenceDescriptorKey.evidenceDescriptorID = incomingEvDesc.evidenceDescriptorID;

                    VDIEDLinkAndDataItemIDDetailsList vdiedLinkAndDataItemIDDetailsList =
                            VDIEDLinkFactory.newInstance().readByEvidenceDescriptor(evidenceDescriptorKey);

                    if(vdiedLinkAndDataItemIDDetailsList.dtls.isEmpty()){
                        EIEvidenceInsertDtls eiEvidenceInsertDetails = new EIEvidenceInsertDtls();
                        eiEvidenceInsertDetails.evidenceObject = evObjForInsert;
                        // Verification runs only when the incoming descriptor has no data-item
                        // links; otherwise those links are moved to the copy. For a modification,
                        // the new descriptor stands as both old and new, and the read details pair
                        // the matched existing object with its descriptor.
                        if (evDescForInsert.newInd == true) { //Insert
                            // Broadcast insert event to verification controller
                            verificationControllerWrapper.verifyOnInsert(evDescForInsert, eiEvidenceInsertDetails);
                        }
                        else{
                            EIEvidenceModifyDtls modifyDtls = new EIEvidenceModifyDtls();
                            modifyDtls.evidenceObject = evObjForInsert;
                            modifyDtls.descriptor.assign(evDescForInsert);

                            EIEvidenceReadDtls readDtls = new EIEvidenceReadDtls();

                            EIEvidenceKey linkedEvidenceKey = new EIEvidenceKey();
                            linkedEvidenceKey.evidenceID = linkedExistingEvidence.relatedID;
                            linkedEvidenceKey.evidenceType = linkedExistingEvidence.evidenceType;

                            readDtls.evidenceObject = evidenceInterface.readEvidence(linkedEvidenceKey);
                            readDtls.descriptor.assign(linkedExistingEvidence);
                            verificationControllerWrapper.verifyOnModify(evDescForInsert, evDescForInsert, modifyDtls, readDtls);

                        }
                    } else {
                        // The incoming record's data-item links are moved to the copy, so no new
                        // verification is raised.
                        incomingEvidenceUtil.updateVDIEDLink(evDescForInsert, incomingEvDesc);
                    }

                    // Create associated records effective period and audit trail.
                    evidenceMaintenanceUtil.createEffectivePeriodAndAuditTrail(evDescForInsert, evObjForInsert);

                    // Cancelled only after its copy, links, effective period and audit trail
                    // exist.
                    evidenceMaintenanceUtil.cancelEvidenceDecriptor(incomingEvDesc.evidenceDescriptorID);

                    // The paired existing record is the clone source when the incoming record has
                    // no parents.
                    processRelationships(incomingEvDesc,
                            evDescForInsert,
                            evidenceDescriptorLinks,
                            linkedExistingEvidence);

                    // Kept with the copy's own interface, object and descriptor so the deferred
                    // validation runs with the same values.
                    PostExecuteValadationsStruct struct = new PostExecuteValadationsStruct(evidenceInterface, evObjForInsert, evDescForInsert);
                    if(evDescForInsert.newInd == true) {
                        postExecuteInsertValadationsStructList.add(struct);
                    } else{
                        postExecuteModifyValadationsStructList.add(struct);
                    }

                    // We want the succeeding links to link back to the original ones for the trail.
                    evidenceMaintenanceUtil.createLinkForInsertedEvidence(incomingEvDesc, evDescForInsert);

                    // auto activate this evidence
                    deliveryPlanProcessorUtil.autoActivateEvidence(evDescForInsert, EVIDENCEOPERATIONTYPEEntry.INSERT);

                } else {
                    // The incoming record is discarded: its children in the batch re-point to the
                    // existing record, it is cancelled, and its trail link leads to the existing
                    // record.
                    evidenceDescriptorLinks.put(incomingEvDesc.relatedID, linkedExistingEvidence.relatedID);
                    evidenceMaintenanceUtil.cancelEvidenceDecriptor(incomingEvDesc.evidenceDescriptorID);

                    // We want the succeeding links to link back to the original ones for the trail.
                    evidenceMaintenanceUtil.createLinkForInsertedEvidence(incomingEvDesc, linkedExistingEvidence);
                }
            }
        }
    }

      // Runs only after every incoming record is stored, so each validation sees the full batch.
      for(PostExecuteValadationsStruct insertValidation : postExecuteInsertValadationsStructList){
          evidenceMaintenanceUtil.executePostInsertValidations(insertValidation.evidenceInterface, insertValidation.evObjForInsert, insertValidation.evDescForInsert);
      }

      for(PostExecuteValadationsStruct modifyValidation : postExecuteModifyValadationsStructList){
          evidenceMaintenanceUtil.executePostModifyValidations(modifyValidation.evidenceInterface, modifyValidation.evObjForInsert, modifyValidation.evDescForInsert);
      }

      // Closes the tasks of every incoming record handled, stored or discarded.
      evidenceMaintenanceUtil.closeTasks(evidenceIDsRequiringTaskClosure);
  }

  /**
   * True when the existing record is the counterpart of an earlier incoming record from the same
   * succession as this one. For example, if incoming evidence 11 of succession 5 was discarded in
   * favour of existing evidence 50, then for an incoming record of succession 5 and existing 50
   * the key 11 is found, its descriptor read, and succession 5 equals 5.
   */
  private boolean isIncomingSuccessionOfLinkedExisting(EvidenceDescriptorDtls incomingEvDesc, EvidenceDescriptorDtls existingEvidence, HashMap<Long, Long> evidenceDescriptorLinks) throws AppException, InformationalException{

      boolean isLinked = false;
      Long linkedRecord = 0L;
      // When several incoming records map to the same existing record, the last entry met in map
      // iteration is used; the map has no defined order.
      for(Map.Entry<Long, Long> evidenceDescs : evidenceDescriptorLinks.entrySet()){
          if(evidenceDescs.getValue().equals(existingEvidence.relatedID)){
              linkedRecord = evidenceDescs.getKey();
          }
      }

      // Zero means no incoming record maps to this existing record.
      if(linkedRecord != 0L) {
          RelatedIDAndEvidenceTypeKey key = new RelatedIDAndEvidenceTypeKey();
          key.relatedID = linkedRecord;
          key.evidenceType = incomingEvDesc.evidenceType;

          // The descriptor is read by the incoming evidence ID together with the current record's
          // evidence type.
          EvidenceDescriptorDtls linkedEvDesc = EvidenceDescriptorFactory.newInstance().readByRelatedIDAndType(key);
          if (linkedEvDesc.successionID == incomingEvDesc.successionID) {
              isLinked = true; // We've found a successor to the incoming record that we're linked to.
          }
      }
    return isLinked;
  }

  /**
   * Adjusts effective dates for one candidate pairing and rejects date ranges that do not overlap.
   * The first step and the second step each change a date only when the copy has no correction
   * set; the two end date checks always run.
   */
  private void processEffectiveDate(EvidenceDescriptorDtls incomingEvDesc, EIEvidenceKey incomingEvidenceKey, EvidenceDescriptorDtls evDescForInsert, EvidenceDescriptorKey existingEvidenceDescriptorKey, EvidenceDescriptorDtls existingEvidence) throws AppException, InformationalException {
      // A copy with no effective date in an adopted succession takes its own start date as
      // effective date when that start is later than the existing start; for example existing day
      // 3 and incoming day 10 give the copy day 10.
      if (evDescForInsert.effectiveFrom.isZero() &&
              evDescForInsert.correctionSetID.equals("") &&
              evDescForInsert.successionID != 0L) {

          final EvidenceInterface existingEvidenceInterface =
                  util.getEvidenceInterface(existingEvidence.evidenceType);
          final EIEvidenceKey evidenceKey = new EIEvidenceKey();
          evidenceKey.evidenceID = existingEvidence.relatedID;
          evidenceKey.evidenceType = existingEvidence.evidenceType;
          final Date existingStartDate = existingEvidenceInterface.getStartDate(evidenceKey);

          final EvidenceInterface incomingEvidenceInterface = util.getEvidenceInterface(incomingEvDesc.evidenceType);
          final Date incomingStartDate = incomingEvidenceInterface.getStartDate(incomingEvidenceKey);

          if ((existingStartDate != null) && (incomingStartDate != null) &&
                  incomingStartDate.after(existingStartDate)) {
              evDescForInsert.effectiveFrom = incomingStartDate;
          }
      }
      // When the existing record has no effective date and starts after the incoming record, its
      // effectiveFrom is set to its own start date and saved; for example existing day 10 and
      // incoming day 3 give the existing descriptor day 10.
      if (existingEvidence.effectiveFrom.isZero() && evDescForInsert.correctionSetID.equals("")) {
          final EvidenceInterface existingEvidenceInterface = util.getEvidenceInterface(existingEvidence.evidenceType);
          final EIEvidenceKey evidenceKey = new EIEvidenceKey();
          evidenceKey.evidenceID = existingEvidence.relatedID;
          evidenceKey.evidenceType = existingEvidence.evidenceType;
          final Date existingStartDate = existingEvidenceInterface.getStartDate(evidenceKey);

          final EvidenceInterface incomingEvidenceInterface = util.getEvidenceInterface(incomingEvDesc.evidenceType);
          final Date incomingStartDate = incomingEvidenceInterface.getStartDate(incomingEvidenceKey);

          if ((existingStartDate != null) && (incomingStartDate != null) && existingStartDate.after(incomingStartDate)) {
              existingEvidence.effectiveFrom = existingStartDate; /* Our record is record is blank, so we need to ensure we get the earliest date into the succession */

              // Saves the descriptor struct read in the pairing loop, using its version number.
              EvidenceDescriptorFactory.newInstance().modify(existingEvidenceDescriptorKey, existingEvidence);
          }
      }

      final EvidenceInterface existingEvidenceInterface = util.getEvidenceInterface(existingEvidence.evidenceType);
      final EIEvidenceKey evidenceKey = new EIEvidenceKey();
      evidenceKey.evidenceID = existingEvidence.relatedID;
      evidenceKey.evidenceType = existingEvidence.evidenceType;
      final Date existingEndDate = existingEvidenceInterface.getEndDate(evidenceKey);

      // Error when the copy becomes effective after the existing record's end date; a zero or
      // missing end date means no end.
      if (existingEndDate != null && !existingEndDate.isZero() && evDescForInsert.effectiveFrom.after(existingEndDate)) {

          ValidationManagerFactory.getManager()
                  .throwWithLookup(
                          new AppException(
                                  BPOEVIDENCECONTROLLER.ERR_CONTROLLER_EFFECTIVE_DATE_AFTER_BUSINESS_END_DATE), "a", 0);
      }

      final EvidenceInterface incomingEvidenceInterface = util.getEvidenceInterface(incomingEvDesc.evidenceType);
      final Date incomingEndDate = incomingEvidenceInterface.getEndDate(incomingEvidenceKey);
      // Read through the existing interface with the existing key, so this is the existing
      // record's start date.
      final Date existingStartDate = existingEvidenceInterface.getStartDate(evidenceKey);
      // Error when the existing record starts after the incoming record ends.
      if (incomingEndDate != null && !incomingEndDate.isZero() && existingStartDate != null
              && existingStartDate.after(incomingEndDate)) {

          ValidationManagerFactory.getManager()
                  .throwWithLookup(
                          new AppException(
                                  BPOEVIDENCECONTROLLER.ERR_CONTROLLER_EFFECTIVE_DATE_AFTER_BUSINESS_END_DATE), "a", 0);
      }
  }

    /**
     * True when the incoming and existing records describe the same period: equal non-null start
     * dates; equal non-zero incoming and existing effective dates; a blank incoming effective date
     * with the existing effective date equal to the incoming start; or both start dates missing
     * and equal effective dates. For example both starting on day 5 is a correction whatever the
     * effective dates.
     */
    private boolean isCorrection(EIEvidenceKey incomingEvidenceKey, EIEvidenceKey existingEvidenceKey, EvidenceDescriptorDtls incomingEvDesc, EvidenceDescriptorDtls existingEvidence) throws AppException, InformationalException {

        final EvidenceInterface existingEvidenceInterface = util.getEvidenceInterface(existingEvidence.evidenceType);
        final Date existingStartDate = existingEvidenceInterface.getStartDate(existingEvidenceKey);

        final EvidenceInterface incomingEvidenceInterface = util.getEvidenceInterface(incomingEvDesc.evidenceType);
        final Date incomingStartDate = incomingEvidenceInterface.getStartDate(incomingEvidenceKey);

        if ((existingStartDate != null) && (incomingStartDate != null) && existingStartDate.equals(incomingStartDate)) {
            return true;
        }

        if (!incomingEvDesc.effectiveFrom.isZero() && incomingEvDesc.effectiveFrom.equals(existingEvidence.effectiveFrom)) {
            return true;
        }

        // Effective dates of the existing descriptor are compared with the incoming evidence's own
        // start date when the incoming descriptor has none.
        if (incomingEvDesc.effectiveFrom.isZero() && existingEvidence.effectiveFrom.equals(incomingStartDate) && incomingStartDate != null) {
            return true;
        }

        // Needs the same effective dates as the second check, plus an incoming start before the
        // existing start.
        if (((existingStartDate != null) && (incomingStartDate != null) && incomingStartDate.before(existingStartDate)) && !incomingEvDesc.effectiveFrom.isZero() && incomingEvDesc.effectiveFrom.equals(existingEvidence.effectiveFrom)) {
            return true;
        }

        if (existingStartDate == null && incomingStartDate == null && incomingEvDesc.effectiveFrom.equals(existingEvidence.effectiveFrom)) {
            return true;
        }

        return false;
    }

    /**
     * Pattern must be non-null, since equals is called on it; only the single and multiple
     * over-time patterns count.
     */
    private boolean isOvertimePattern(String pattern){

        boolean overtime = false;
        final String kSingleOvertime = EVIDENCEMAINTENANCEPATTERN.SINGLEOVERTIME;
        final String kMultipleOvertime = EVIDENCEMAINTENANCEPATTERN.MULTIPLEOVERTIME;

        if(pattern.equals(kSingleOvertime) || pattern.equals(kMultipleOvertime)){
            overtime = true;
        }

        return overtime;
    }

    /**
     * Gives the copy the relationships of the incoming record: each incoming parent, discarded
     * ones included, is re-pointed through the evidence link map and linked to the copy. Parents
     * with no entry in the map get no link. Only when the incoming record has no parents at all
     * are the relationships of linkedExistingEvidence cloned onto the copy.
     */
    private void processRelationships(EvidenceDescriptorDtls incomingEvDesc,
                                      EvidenceDescriptorDtls evDescForInsert,
                                      HashMap<Long, Long> evidenceDescriptorLinks,
                                      EvidenceDescriptorDtls linkedExistingEvidence) throws AppException, InformationalException {

      EIEvidenceKey eiKey = new EIEvidenceKey();
      eiKey.evidenceID = incomingEvDesc.relatedID;
      eiKey.evidenceType = incomingEvDesc.evidenceType;

      final ParentList parentList = 
         EvidenceRelationshipFactory.newInstance().getIncomingParentsIncludeDiscarded(eiKey);

      EIEvidenceKeyList parents = new EIEvidenceKeyList();

      // Parent keys are copied into a fresh list so their IDs can be rewritten without touching
      // the relationship data.
      for (ParentKey p : parentList.list.dtls) {

        final EIEvidenceKey keyToAdd = new EIEvidenceKey();

        keyToAdd.evidenceID = p.parentID;
        keyToAdd.evidenceType = p.parentType;

        parents.dtls.add(keyToAdd);
      }

      EvidenceKey child = new EvidenceKey();

      child.evidenceID = evDescForInsert.relatedID;
      child.evType = evDescForInsert.evidenceType;

      if (!parents.dtls.isEmpty()) {

        // Create relationships, for each parent type, with the new evidence object
        for (final EIEvidenceKey parent : parents.dtls) {

                // For example incoming parent 11 copied as 40 links the copy to 40; a parent not
                // yet processed in this batch is skipped.
                if (evidenceDescriptorLinks.containsKey(parent.evidenceID)){

                    parent.evidenceID = evidenceDescriptorLinks.get(parent.evidenceID);

                    createRelationships(parent, child);
                }
        }
      }
      else {
        // Clone source is the paired existing record, or for the add path the incoming record
        // itself.
        final EIEvidenceKey originalDescriptorKey = new EIEvidenceKey();

        originalDescriptorKey.evidenceID = linkedExistingEvidence.relatedID;
        originalDescriptorKey.evidenceType = linkedExistingEvidence.evidenceType;

        final EIEvidenceKey newDescriptorKey = new EIEvidenceKey();
        newDescriptorKey.evidenceID = evDescForInsert.relatedID;
        newDescriptorKey.evidenceType = evDescForInsert.evidenceType;

        EvidenceRelationshipFactory.newInstance().cloneLinks(originalDescriptorKey,
          newDescriptorKey);
      }
  }

   /**
    * Links the child evidence to the parent through a business-object link; the keys are rebuilt
    * because the child arrives in a different key type.
    */
   void createRelationships(EIEvidenceKey parent, EvidenceKey child)
     throws AppException, InformationalException {
     // Get parent evidence key and the descriptor object

     EIEvidenceKey parentKey = new EIEvidenceKey();
     parentKey.evidenceID = parent.evidenceID;
     parentKey.evidenceType = parent.evidenceType;
     
     EIEvidenceKey newKey = new EIEvidenceKey();
     newKey.evidenceID = child.evidenceID;
     newKey.evidenceType = child.evType;

     EvidenceRelationshipFactory.newInstance().createBusinessObjectLink(
        newKey, parentKey);
   }

 /**
   * Use this method to insert evidence using a new version strategy without evidence correction.
   *
   */
  public void retainExistingEvidenceNewVersion(final Object evidenceObject,
    final EvidenceDescriptorDtls firstEvDescForInsert,
    final EIEvidenceKeyList parents,
    final EvidenceDescriptorDtls existingEvDesc)
    throws AppException, InformationalException {

    // New version: in-edit status sends addToCaseInBulk down its non-correction path, which blanks
    // the correction set after keeping the incoming one for the trail link.
    firstEvDescForInsert.statusCode = EVIDENCEDESCRIPTORSTATUS.INEDIT;
    // The in-edit status set above makes the bulk add a new version joined to the existing
    // succession rather than a correction.
    retainExisting(evidenceObject, firstEvDescForInsert, parents,
      existingEvDesc);
  }

  /**
   * Use this method to insert evidence using a correction strategy.
   *
   */
  public void retainExistingEvidenceCorrection(final Object evidenceObject,
    final EvidenceDescriptorDtls incomingEvDesc,
    final EIEvidenceKeyList parents,
    final EvidenceDescriptorDtls existingEvDesc)
    throws AppException, InformationalException {

    // Records a fatal-error informational when the incoming record has an effective date and the
    // existing one does not; it does not throw here.
    validateRetainExistingEvidenceCorrectionEffectiveDate(incomingEvDesc,
      existingEvDesc);
    // Taken before the incoming descriptor is changed, so the final trail link starts from the
    // incoming record's own values.
    final EvidenceDescriptorDtls originalIncomingEvDesc = new EvidenceDescriptorDtls();
    originalIncomingEvDesc.assign(incomingEvDesc);
    // Joining the existing correction set and the superseded status send the bulk add down its
    // correction path.
    incomingEvDesc.correctionSetID = existingEvDesc.correctionSetID;
    incomingEvDesc.statusCode = EVIDENCEDESCRIPTORSTATUS.SUPERSEDED;
    retainExisting(evidenceObject, incomingEvDesc, parents, existingEvDesc);
    // We want the new record to link back to the original one for the trail.
    util.createLinkForInsertedEvidence(originalIncomingEvDesc, existingEvDesc);
  }

  /**
   * Versions the existing record first with the given evidence object, which repoints
   * existingEvDesc at the new version, then bulk-adds the incoming record's stored evidence into
   * that succession. Relationships of the new version are then copied onto the added records.
   */
  private void retainExisting(final Object evidenceObject,
    final EvidenceDescriptorDtls firstEvDescForInsert,
    final EIEvidenceKeyList parents,
    final EvidenceDescriptorDtls existingEvDesc)
    throws AppException, InformationalException {

    final EvidenceRelationship evRelationshipObj =
      EvidenceRelationshipFactory.newInstance();
    final EIEvidenceKey newEvidence =
      modifyEvidence(evidenceObject, existingEvDesc);

    final EIEvidenceKey incEvKey = new EIEvidenceKey();
    // Read before the bulk add, which overwrites the incoming descriptor's related ID with the
    // copy's.
    incEvKey.evidenceID = firstEvDescForInsert.relatedID;
    incEvKey.evidenceType = firstEvDescForInsert.evidenceType;

    // The copy is built from the stored incoming evidence, read through the existing record's type
    // interface, not from evidenceObject.
    Object incEvidenceObject =
      util.getEvidenceInterface(existingEvDesc.evidenceType)
        .readEvidence(incEvKey);

    // existingEvDesc now describes the new version, so the copies join its succession and, with no
    // parents, clone its relationships.
    final EvidenceDescriptorDtlsList list =
      addToCaseInBulk(incEvidenceObject, firstEvDescForInsert, parents,
        existingEvDesc);

    // Create relationships with the new object that was versioned by copying the link from the original object
    final ChildList childList = evRelationshipObj.getChildKeyList(newEvidence);

    // Only the first child of the new version is linked again.
    if (!childList.list.dtls.isEmpty()) {
      final EIEvidenceKey childKey = new EIEvidenceKey();
      childKey.evidenceID = childList.list.dtls.get(0).childID;
      childKey.evidenceType = childList.list.dtls.get(0).childType;
      evRelationshipObj.createBusinessObjectLink(childKey, newEvidence);
    }
    // Create relationship with each parent type for each new evidence descriptor object added to case
    final ParentList parentList = evRelationshipObj.getParentKeyList(
      newEvidence);

    // Each parent of the new version is linked to every added record; two parents and three added
    // records give six links.
    for (final norvora.core.sl.infrastructure.entity.struct.ParentKey parent : parentList.list.dtls) {

      final EIEvidenceKey parentKey = new EIEvidenceKey();
      parentKey.evidenceID = parent.parentID;
      parentKey.evidenceType = parent.parentType;

      for (final EvidenceDescriptorDtls dtls : list.dtls) {

        final EIEvidenceKey returnedDescritpor = new EIEvidenceKey();
        returnedDescritpor.evidenceID = dtls.relatedID;
        returnedDescritpor.evidenceType = dtls.evidenceType;

        // Create relationship using incoming descriptor object and parentKey
        evRelationshipObj.createBusinessObjectLink(returnedDescritpor,
          parentKey);
      }
    }
  }

  /**
   * Package-private check that reports through the transaction's informational manager instead of
   * throwing.
   */
  void validateRetainExistingEvidenceCorrectionEffectiveDate(
    final EvidenceDescriptorDtls incomingEvDesc,
    final EvidenceDescriptorDtls existingEvDesc)
    throws InformationalException {

    if (isEffectiveDateSet(incomingEvDesc)
      && !isEffectiveDateSet(existingEvDesc)) {
      final LocalisableString effectiveDateMustBeSet =
        new LocalisableString(
          BPOINCOMINGEVIDENCE.ERR_RETAIN_EXISTING_CORRECTION_EFFECTIVE_DATE_REQUIRED);
      TransactionInfo.getInformationalManager().addInformationalMsg(
        effectiveDateMustBeSet, "",
        InformationalElement.InformationalType.kFatalError);
    }

  }

  /**
   * Set means non-null and not the zero date.
   */
  boolean isEffectiveDateSet(final EvidenceDescriptorDtls evidenceDescriptorDtls) {
    return evidenceDescriptorDtls.effectiveFrom != null
      && !evidenceDescriptorDtls.effectiveFrom.equals(Date.kZeroDate);
  }

  /**
   * Method used to version existing evidence.
   *
   */
  public EIEvidenceKey modifyEvidence(final Object evidenceObject,
    final EvidenceDescriptorDtls existingEvDesc)
    throws AppException, InformationalException {

    // Copy of the descriptor before it is repointed, used as the old side of modify verification.
    final EvidenceDescriptorDtls originalDescriptor =
      new EvidenceDescriptorDtls();
    originalDescriptor.assign(existingEvDesc);

    final EvidenceInterface evidenceInterface =
      util.getEvidenceInterface(existingEvDesc.evidenceType);

    final EIEvidenceKey key = new EIEvidenceKey();
    key.evidenceID = existingEvDesc.relatedID;
    key.evidenceType = existingEvDesc.evidenceType;

    // Read before the new version is inserted so verification can compare the old object with the
    // new one.
    final Object existingEvidenceObject = evidenceInterface.readEvidence(key);

    // run pre modify validation for the evidence in edit state
    deliveryPlanProcessorUtil.performPreModifyValidation(evidenceObject,
      existingEvDesc, new EIEvidenceKey());

    // create the gdo record and evidence object record in data store
    final EIEvidenceKey existingEvKey = new EIEvidenceKey();
    existingEvKey.evidenceID = existingEvDesc.relatedID;
    existingEvKey.evidenceType = existingEvDesc.evidenceType;

    // The new evidence row is created from the given object with reference to the existing key.
    final EIEvidenceKey modifedEvidenceKey =
      evidenceInterface.insertEvidenceOnModify(evidenceObject, existingEvKey,
        new EIEvidenceKey());

    // The descriptor is inserted after this change, so it stores the new evidence ID.
    existingEvDesc.relatedID = modifedEvidenceKey.evidenceID;
    existingEvDesc.newInd = false;

    // now clone evidence relationship
    EvidenceRelationshipFactory.newInstance().cloneLinks(existingEvKey,
      modifedEvidenceKey);

    // insert the evidence descriptor with the desired status
    EvidenceDescriptorFactory.newInstance().insert(existingEvDesc);

    // create evidence effective period
    deliveryPlanProcessorUtil.insertEvidenceEffectivePeriod(existingEvDesc,
      evidenceObject);

    // Pairs the new object and descriptor against the original object and descriptor for the
    // verification call.
    final EIEvidenceModifyDtls modifyDtls = new EIEvidenceModifyDtls();
    modifyDtls.descriptor.assign(existingEvDesc);
    modifyDtls.evidenceObject = evidenceObject;
    final EIEvidenceReadDtls readDtls = new EIEvidenceReadDtls();
    readDtls.descriptor.assign(originalDescriptor);
    readDtls.evidenceObject = existingEvidenceObject;
    // verify modify
    new VerificationController().verifyOnModify(originalDescriptor,
      existingEvDesc, modifyDtls, readDtls);

    // perform validation on evidence
    final ValidateMode validateMode = new ValidateMode();
    // Validation runs in modify mode against the new version and the records selected for it.
    validateMode.modify = true;
    performEvidenceValidation(existingEvDesc, evidenceInterface, validateMode);

    // Record evidence change history information
    deliveryPlanProcessorUtil.recordEvidenceChangeHistory(
      EVIDENCECHANGETYPE.UPDATED, existingEvDesc);
    // log transaction for audit purposes
    deliveryPlanProcessorUtil.logCaseTransaction(existingEvDesc,
      BPOCASEEVENTS.EVIDENCE_MODIFIED,
      CASETRANSACTIONEVENTS.EVIDENCE_MODIFIED);
    // Post modify validation runs after change history and the transaction log are recorded.
    deliveryPlanProcessorUtil.performPostModifyValidation(existingEvDesc);

    // The verification informational for modifying in-edit evidence with verifiable data items is
    // accepted before auto-activation as an active modification.
    final CatEntry catEntry = ENTVERIFICATIONCONTROLLER.ERR_VERIFICATIONCONTROLLER_MODIFY_IN_EDIT_EVIDENCE_VERIFIABLE_DATA_ITEM_INFORMATIONAL;
    final InformationalManager informationalManager =
      TransactionInfo.getInformationalManager();
    informationalManager.acceptWarning("",
      new AppException(catEntry));
    // create evidence action history and if required auto-activate
    deliveryPlanProcessorUtil.autoActivateEvidence(existingEvDesc,
      EVIDENCEOPERATIONTYPEEntry.MODIFYACTIVE);
    
    return modifedEvidenceKey;
  }

  /**
   * Performs evidence additional post validations
   *
   */
  private void performEvidenceValidation(
    final EvidenceDescriptorDtls evidenceDescriptorDtls,
    final EvidenceInterface standardEvidenceInterface,
    final ValidateMode validateMode)
    throws AppException, InformationalException {

    // perform post insert/modify to evidence

    final EIEvidenceKey evidenceKey = new EIEvidenceKey();
    // The new version's key drives both the selection of related records and the validation.
    evidenceKey.evidenceID = evidenceDescriptorDtls.relatedID;
    evidenceKey.evidenceType = evidenceDescriptorDtls.evidenceType;

    final EIEvidenceKeyList eiEvidenceKeyList =
      standardEvidenceInterface.selectForValidation(evidenceKey);
    standardEvidenceInterface.validate(evidenceKey, eiEvidenceKeyList,
      validateMode);
  }

  /**
   * Calls failOperation on the transaction's informational manager for every error or fatal-error
   * message on the blank field; warnings and information messages are ignored.
   */
  void checkForInformationals() throws AppException, InformationalException{
      LinkedList<InformationalElement> list = TransactionInfo.getInformationalManager().getMessagesForField("");
      for (int i = 0; i < list.size(); i++){
          InformationalElement element = list.get(i);
          if(element.getInformationalType().equals(InformationalElement.InformationalType.kError)||
                  element.getInformationalType().equals(InformationalElement.InformationalType.kFatalError)){
              TransactionInfo.getInformationalManager().failOperation();
          }
      }
  }

  /**
   * Holds one stored copy with the interface and object needed to run its post validation after
   * the whole batch is stored.
   */
  private class PostExecuteValadationsStruct {
        final EvidenceInterface evidenceInterface;
        final Object evObjForInsert;
        final EvidenceDescriptorDtls evDescForInsert;

          public PostExecuteValadationsStruct(EvidenceInterface evidenceInterface, Object evObjForInsert, EvidenceDescriptorDtls evDescForInsert){
              this.evidenceInterface = evidenceInterface;
              this.evObjForInsert = evObjForInsert;
              this.evDescForInsert = evDescForInsert;
          }
  }

}
