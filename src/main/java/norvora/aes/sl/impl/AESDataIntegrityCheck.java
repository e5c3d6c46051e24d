package norvora.aes.sl.impl;

import com.google.inject.Inject;

import norvora.aes.facade.struct.IncomingScreenBusinessObject;
import norvora.aes.facade.struct.IncomingScreenData;
import norvora.aes.facade.struct.IncomingScreenEvidence;
import norvora.aes.message.BPOINCOMINGEVIDENCE;
import norvora.aes.sl.entity.fact.AESMatchedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.CorrectionSetIDCaseID;
import norvora.aes.sl.incomingevidence.impl.IncomingEvidenceUtil;
import norvora.aes.sl.observe.impl.BusinessObjectMap;
import norvora.codetable.EVIDENCEDESCRIPTORSTATUS;
import norvora.core.sl.infrastructure.entity.fact.EvidenceDescriptorFactory;
import norvora.core.sl.infrastructure.entity.struct.CorrectionSetIDAndStatusKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtlsList;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKey;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorKeyList;
import norvora.core.sl.infrastructure.entity.struct.SuccessionID;
import norvora.core.sl.infrastructure.impl.ValidationManagerFactory;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.persistence.GuiceWrapper;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.NotFoundIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Helper class to carry out AES pre-add data integrity checks
 */
public class AESDataIntegrityCheck {

  @Inject
  private IncomingEvidenceUtil incomingEvidenceUtil;

  /**
   * Constructor method
   */
  public AESDataIntegrityCheck() {

    // Built through the no-argument constructor, so injection happens here; without it
    // incomingEvidenceUtil stays null.
    GuiceWrapper.getInjector().injectMembers(this);
  }

  /**
   * Called when a single dynamic record is added. Carries out record level
   * data integrity checks e.g. check a correction to be added is matched to
   * the right succession
   *
   * @param incoming
   *          the descriptor key of the incoming record
   * @param existing
   *          the descriptor key of the existing record on the target
   * @throws AppException
   * @throws InformationalException
   */
  public void
    validateRecordLevelDataIntegrity(EvidenceDescriptorKey incoming,
      EvidenceDescriptorKey existing)
      throws AppException, InformationalException {

    // Carry out the record-level data integrity checks
    determineRecordLevelIntegrity(incoming, existing);

    // fail the current transaction
    TransactionInfo.getInformationalManager().failOperation();

  }

  /**
   * Called when a single dynamic record or a set of records (object) is added.
   * Carries out object level checks
   *
   * @param incoming
   *          the descriptor key of the incoming record
   * @param parent
   *          the descriptor key of the existing parent record on the target
   * @throws AppException
   * @throws InformationalException
   */
  public void
    validateObjectLevelDataIntegrity(EvidenceDescriptorKey incoming,
      EvidenceDescriptorKey parent)
      throws AppException, InformationalException {

    // Carry out the object-level data integrity checks
    determineObjectLevelIntegrity(incoming, parent);

    // fail the current transaction
    TransactionInfo.getInformationalManager().failOperation();

  }

  /**
   * Check whether the family to be added on the target is matched to another
   * (different) family on the source
   *
   * @param incoming
   *          The incoming evidence - the one being added to the target
   * @param existingParent
   *          The existing family on the target into which the incoming evidence
   *          will be added
   * @throws AppException
   * @throws InformationalException
   */
  void determineObjectLevelIntegrity(EvidenceDescriptorKey incoming,
    EvidenceDescriptorKey existingParent)
    throws AppException, InformationalException {

    // The incoming descriptor carries both cases: sourceCaseID is the source, caseID is the
    // target.
    EvidenceDescriptorDtls incomingEvidenceDtls = EvidenceDescriptorFactory.newInstance().read(
      incoming);

    long sourceCaseID = incomingEvidenceDtls.sourceCaseID;

    long targetCaseID = incomingEvidenceDtls.caseID;

    EvidenceDescriptorKeyList sourceKeyList = new EvidenceDescriptorKeyList();
    // Screen data is built for the incoming record alone.
    sourceKeyList.dtls.addRef(incoming);
    // Obtain the business screen data
    IncomingScreenData data = incomingEvidenceUtil.createIncomingScreenData(
      sourceKeyList);

    // Traverse the existing objects to find the incoming evidence's parent
    // family. We will exclude this family
    List<IncomingScreenBusinessObject> existingObjects = data.existingBusinessObjects;

    // Remove the incoming parent family from the potential objects to match
    List<IncomingScreenBusinessObject> remainingExistingObjects = new ArrayList<IncomingScreenBusinessObject>();

    // Any existing object holding existingParent is the family being added to and is left out;
    // only the other target families remain for the clash check.
    for (IncomingScreenBusinessObject existingObj : existingObjects) {
      boolean matchFound = false;
      for (IncomingScreenEvidence evidence : existingObj.evidences) {
        if (evidence.evidenceDescriptorID.equals(
          Long.toString(existingParent.evidenceDescriptorID))) {
          matchFound = true;
          break;
        }
      }

      if (!matchFound) {
        remainingExistingObjects.add(existingObj);
      }

    }
    Set<String> targetCorrectionSetIDs = new HashSet<String>();
    Set<String> sourceCorrectionSetIDs = new HashSet<String>();
    // Stays empty unless an active source correction matching the incoming record is found; when
    // empty, no errors are added.
    String sourceCorrectionSetID = "";

    // retrieve the correction set ID of the incoming evidence
    String incomingCorrectionSetID = "";
    // Only the first incoming evidence's correction set ID is used; with no evidences it stays
    // empty and the lookup is skipped.
    if (!data.incomingBusinessObject.evidences.isEmpty()) {
      incomingCorrectionSetID = ((IncomingScreenEvidence) data.incomingBusinessObject.evidences.item(
        0)).correctionSetID;
    }

    // store the correction set IDs for the remaining objects on the target
    for (IncomingScreenBusinessObject remainingObj : remainingExistingObjects) {
      for (IncomingScreenEvidence evidence : remainingObj.evidences) {
        targetCorrectionSetIDs.add(evidence.correctionSetID);
      }

    }

    // retrieve the correction set IDs of the objects on the source that match
    // the families on the targets
    CorrectionSetIDCaseID rmKey = new CorrectionSetIDCaseID();
    AESMatchedEvidenceDtlsList list;
    EvidenceDescriptorDtls descriptor = null;
    if (incomingCorrectionSetID.length() > 0) {

      rmKey.caseID = targetCaseID;
      rmKey.correctionSetID = incomingCorrectionSetID;

      // Matches of the incoming correction set on the target case; the one on the source case with
      // an active descriptor is kept.
      list = AESMatchedEvidenceFactory.newInstance().searchMatchedByCorrectionSetIDAndCaseID(
        rmKey);

      for (AESMatchedEvidenceDtls dtls : list.dtls) {
        // get the correction set ID on the source that matches the incoming
        // correction
        if (dtls.caseID == sourceCaseID) {
          NotFoundIndicator nfIndicator = new NotFoundIndicator();
          CorrectionSetIDAndStatusKey readKey = new CorrectionSetIDAndStatusKey();
          readKey.correctionSetID = dtls.correctionSetID;
          descriptor = EvidenceDescriptorFactory.newInstance().readActiveByCorrectionSetID(
            nfIndicator, readKey);

          // The break keeps descriptor paired with sourceCorrectionSetID, so descriptor is set
          // whenever that ID is non-empty.
          if (!nfIndicator.isNotFound()) {
            sourceCorrectionSetID = dtls.correctionSetID;
            break;
          }
        }
      }
    }

    if (!sourceCorrectionSetID.isEmpty()) {

      // retrieve the family that the above correction set ID is part of
      sourceCorrectionSetIDs = getSourceObjectCorrectionSetIDMap(
        descriptor);
    }

    // For each correction set in the source family, a match on the target case that falls in
    // another target family adds an error. Several matches add several errors.
    for (String correctionSetID : sourceCorrectionSetIDs) {
      // get the targets for the source correction

      rmKey.caseID = sourceCaseID;
      // rmKey is reused, so both fields are set again on every pass.
      rmKey.correctionSetID = correctionSetID;

      list = AESMatchedEvidenceFactory.newInstance().searchMatchedByCorrectionSetIDAndCaseID(
        rmKey);

      // go through all the matched items to check if any are part of the
      // remainingObjects
      for (AESMatchedEvidenceDtls dtls : list.dtls) {
        if (dtls.caseID == targetCaseID) {
          if (targetCorrectionSetIDs.contains(dtls.correctionSetID)) {

            // add an error
            LocalisableString errorMessage = new LocalisableString(
              BPOINCOMINGEVIDENCE.ERR_DATA_LINKED_TO_A_DIFFERENT_OBJECT);

            ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
              errorMessage, "",
              InformationalElement.InformationalType.kError, "a", 0);
          }
        }
      }

    }
  }

  /**
   * Collects the correction set IDs of the active family that the supplied
   * source descriptor belongs to
   *
   * @param sourceDescriptor
   *          an evidence descriptor on the source
   * @return the correction set IDs of the family
   * @throws InformationalException
   * @throws AppException
   */
  Set<String> getSourceObjectCorrectionSetIDMap(
    EvidenceDescriptorDtls sourceDescriptor)
    throws AppException, InformationalException {

    EvidenceDescriptorKey sourceKey = new EvidenceDescriptorKey();
    EvidenceDescriptorKeyList sourceKeyList = new EvidenceDescriptorKeyList();

    sourceKey.evidenceDescriptorID = sourceDescriptor.evidenceDescriptorID;
    sourceKeyList.dtls.addRef(sourceKey);

    BusinessObjectMap businessObjectMap = new BusinessObjectMap(sourceKeyList,
      true);

    // Only ACTIVE descriptors are gathered into the family.
    businessObjectMap.addGloballyEligibleDescriptorStatus(
      EVIDENCEDESCRIPTORSTATUS.ACTIVE);

    LinkedHashMap<Integer, LinkedHashMap<Long, EvidenceDescriptorDtls>> map = businessObjectMap.getFamilyMap();

    Set<String> correctionSetIDs = new HashSet<String>();

    Set<Integer> keys = map.keySet();

    // All families in the map are flattened into one set of correction set IDs.
    for (Integer key : keys) {
      LinkedHashMap<Long, EvidenceDescriptorDtls> value = map.get(key);

      Collection<EvidenceDescriptorDtls> dtlsList = value.values();

      for (EvidenceDescriptorDtls dtls : dtlsList) {
        correctionSetIDs.add(dtls.correctionSetID);
      }
    }

    // Being a set, repeated IDs collapse; the result is empty when no family is found.
    return correctionSetIDs;
  }

  /**
   * Carry out the relevant record-level data integrity checks e.g. check
   * whether a removal is being correctly matched
   *
   * @param incoming
   *          The incoming evidence - the one being added to the target
   * @param existing
   *          The existing record on the target against which the incoming
   *          evidence is checked
   * @throws AppException
   * @throws InformationalException
   */
  void determineRecordLevelIntegrity(EvidenceDescriptorKey incoming,
    EvidenceDescriptorKey existing)
    throws AppException, InformationalException {

    // Stays empty when the incoming correction has no match on its source case, in which case no
    // check runs.
    String sourceCorrectionSetID = "";

    EvidenceDescriptorDtls incomingDescriptor = EvidenceDescriptorFactory.newInstance().read(
      incoming);
    EvidenceDescriptorDtls existingDescriptor = EvidenceDescriptorFactory.newInstance().read(
      existing);

    CorrectionSetIDCaseID rmKey = new CorrectionSetIDCaseID();
    rmKey.caseID = incomingDescriptor.caseID;
    rmKey.correctionSetID = incomingDescriptor.correctionSetID;
    // get the AESMatchedEvidence object for the source
    AESMatchedEvidenceDtlsList list = AESMatchedEvidenceFactory.newInstance().searchMatchedByCorrectionSetIDAndCaseID(
      rmKey);

    // Only the first match on the incoming record's source case is used.
    for (AESMatchedEvidenceDtls dtls : list.dtls) {
      // get the correction set ID on the source that matches the incoming
      // correction
      if (dtls.caseID == incomingDescriptor.sourceCaseID) {
        sourceCorrectionSetID = dtls.correctionSetID;
        break;
      }

    }

    // A zero effectiveFrom sends the record to the correction check; otherwise the whole source
    // succession is checked.
    if (!sourceCorrectionSetID.isEmpty()) {
      // check to see whether the correction set ID on the source is being
      // matched to a different object/evidence on the target

      if (incomingDescriptor.effectiveFrom.isZero()) {

        validateAgainstCorrection(incomingDescriptor.sourceCaseID,
          sourceCorrectionSetID, existingDescriptor);

      } else {

        validateAgainstSuccession(sourceCorrectionSetID, existingDescriptor);
      }
    }

  }

  /**
   * Validate the supplied correction set ID against the target on the source
   * If it is matched to a different correction set ID on the target then an
   * error will be added
   *
   * @param sourceCaseID
   *          The source case ID
   * @param sourceCorrectionSetID
   *          The correction set ID on the source
   * @param existingDescriptor
   *          The existing record on the target
   * @throws InformationalException
   * @throws AppException
   */
  void validateAgainstCorrection(long sourceCaseID,
    String sourceCorrectionSetID, EvidenceDescriptorDtls existingDescriptor)
    throws AppException, InformationalException {

    // At most one error is added per call.
    if (isMatchedToADifferentObjectOnTheTarget(sourceCaseID,
      sourceCorrectionSetID, existingDescriptor)) {

      // add an error
      LocalisableString errorMessage = new LocalisableString(
        BPOINCOMINGEVIDENCE.ERR_DATA_LINKED_TO_A_DIFFERENT_OBJECT);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
        errorMessage, "", InformationalElement.InformationalType.kError, "a",
        0);
    }

  }

  /**
   * Check whether the source family is linked to an object different from the
   * one being added to the target
   *
   * @param sourceCaseID
   *          the source case ID
   * @param sourceCorrectionSetID
   *          the source correction set ID
   * @param familyAdded
   *          an evidence descriptor within the family which needs to be matched
   * @return Indicates whether the source family is linked to an object
   *         different from the one being added to the target
   * @throws InformationalException
   * @throws AppException
   */
  boolean isMatchedToADifferentObjectOnTheTarget(long sourceCaseID,
    String sourceCorrectionSetID, EvidenceDescriptorDtls familyAdded)
    throws AppException, InformationalException {

    long targetCaseID = familyAdded.caseID;
    CorrectionSetIDCaseID rmKey = new CorrectionSetIDCaseID();

    // retrieve the succession of the supplied existing descriptor
    SuccessionID existingSuccessionID = new SuccessionID();
    existingSuccessionID.successionID = familyAdded.successionID;
    // Every descriptor in the succession of the existing target record, whatever its status, is
    // compared below.
    EvidenceDescriptorDtlsList existingSuccessions = EvidenceDescriptorFactory.newInstance().searchBySuccessionID(
      existingSuccessionID);

    // retrieve the AESMatchedEvidence object for the matched correction set ID
    // search by caseID and incoming correction set ID
    rmKey.caseID = sourceCaseID;
    rmKey.correctionSetID = sourceCorrectionSetID;
    AESMatchedEvidenceDtlsList targets = AESMatchedEvidenceFactory.newInstance().searchMatchedByCorrectionSetIDAndCaseID(
      rmKey);

    // check whether each active matched target correction is part of the
    // existing succession; if one is not, it is matched to a different object

    CorrectionSetIDAndStatusKey readKey = new CorrectionSetIDAndStatusKey();
    EvidenceDescriptorDtls dtls;
    NotFoundIndicator nfIndicator = new NotFoundIndicator();
    boolean matchFound;

    // Matches on cases other than the target case are ignored.
    for (AESMatchedEvidenceDtls target : targets.dtls) {
      if (target.caseID == targetCaseID) {// ensure correction is part of
        // target case
        // search the ede details by target correction set ID
        readKey.correctionSetID = target.correctionSetID;
        dtls = EvidenceDescriptorFactory.newInstance().readActiveByCorrectionSetID(
          nfIndicator, readKey);
        // A matched target with no active descriptor is skipped.
        if (!nfIndicator.isNotFound()) {
          // check every existing ede for a match with the matched correction
          matchFound = false;
          for (EvidenceDescriptorDtls existing : existingSuccessions.dtls) {
            // check evidence type first
            if (!dtls.evidenceType.equals(existing.evidenceType)) {
              matchFound = true;
              continue;
            }

            if (dtls.correctionSetID.equals(existing.correctionSetID)) {
              matchFound = true;
            }
          }
          // The first active matched target with no counterpart in the succession decides the
          // result. An empty succession gives true here.
          if (!matchFound) {
            return true;
          }
        }
      }
    }
    // No active match on the target case means no clash.
    return false;
  }

  /**
   * Validate the active records in the source succession of the supplied
   * correction set ID. If any is matched to a different object on the target
   * then an error will be added
   *
   * @param sourceCorrectionSetID
   *          The correction set ID on the source
   * @param existingDescriptor
   *          The existing record on the target
   * @throws InformationalException
   * @throws AppException
   */
  void validateAgainstSuccession(String sourceCorrectionSetID,
    EvidenceDescriptorDtls existingDescriptor)
    throws AppException, InformationalException {

    // retrieve the EDS representing the succession on the source
    CorrectionSetIDAndStatusKey readKey = new CorrectionSetIDAndStatusKey();
    readKey.correctionSetID = sourceCorrectionSetID;

    EvidenceDescriptorDtls dtls = EvidenceDescriptorFactory.newInstance().readActiveByCorrectionSetID(
      readKey);

    // carry out searchBySuccession first
    SuccessionID successionID = new SuccessionID();
    successionID.successionID = dtls.successionID;

    EvidenceDescriptorDtlsList successions = EvidenceDescriptorFactory.newInstance().searchBySuccessionID(
      successionID);
    boolean isMatchedToADifferentObjectOnTheTarget = false;
    // for every active ede in the source succession check for a different
    // object on target
    for (EvidenceDescriptorDtls succession : successions.dtls) {
      // Only active records in the source succession are checked.
      if (!succession.statusCode.equals(EVIDENCEDESCRIPTORSTATUS.ACTIVE)) {
        continue;
      }

      // The succession lies on the source, so each record's caseID is passed as the source case.
      isMatchedToADifferentObjectOnTheTarget = isMatchedToADifferentObjectOnTheTarget(
        succession.caseID, succession.correctionSetID, existingDescriptor);

      // The first clash is enough; at most one error is added.
      if (isMatchedToADifferentObjectOnTheTarget) {
        break;
      }
    }
    if (isMatchedToADifferentObjectOnTheTarget) {
      // add an error
      LocalisableString errorMessage = new LocalisableString(
        BPOINCOMINGEVIDENCE.ERR_DATA_LINKED_TO_A_DIFFERENT_OBJECT);

      ValidationManagerFactory.getManager().addInfoMgrExceptionWithLookup(
        errorMessage, "", InformationalElement.InformationalType.kError, "a",
        0);
    }

  }

}
