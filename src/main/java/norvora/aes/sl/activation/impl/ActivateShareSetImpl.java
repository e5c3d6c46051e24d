package norvora.aes.sl.activation.impl;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.codetable.TRUSTEDSOURCE;
import norvora.aes.message.BPOAESERRORMESSAGE;
import norvora.aes.sl.entity.fact.AESActionedEvidenceFactory;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareSet;
import norvora.aes.sl.impl.UpdateStatusUtil;
import norvora.aes.sl.observe.impl.AESShareItemTracker;
import norvora.aes.sl.resilience.impl.AESResilience;
import norvora.aes.sl.workflow.struct.AESCaseID;
import norvora.codetable.CASETYPECODE;
import norvora.core.facade.infrastructure.fact.EvidenceFactory;
import norvora.core.facade.infrastructure.intf.Evidence;
import norvora.core.facade.infrastructure.struct.ApplyChangesReturnDtls;
import norvora.core.fact.CaseHeaderFactory;
import norvora.core.sl.infrastructure.entity.struct.CaseIDAndEvidenceTypeKey;
import norvora.core.sl.infrastructure.struct.ApplyWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.ECWIPChangeDetails;
import norvora.core.sl.infrastructure.struct.ECWIPChangeDtls;
import norvora.core.struct.CaseKey;
import norvora.core.struct.IntegratedCaseType;
import norvora.evidencebroker.sl.entity.struct.EvidenceBrokerConfigDtls;
import norvora.message.BPOREFLECTION;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Trace;
import norvora.util.type.CodeTable;
import norvora.util.type.DateTime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Activates delivered evidence on each target case of a share set. Each target case succeeds or
 * fails on its own, and the outcome is recorded as a delivery plan status.
 */
public class ActivateShareSetImpl implements ActivateShareSet {

  /**
   * Integrated case type that sends activation through the HCRCase facade by reflection instead of
   * applyChanges1.
   */
  public static final String kHCRCase = "CT26301";

  /**
   * One facade instance is used both to list pending changes and to apply them.
   */
  private final Evidence evidenceObj = EvidenceFactory.newInstance();

  /**
   * {@inheritDoc}
   */
  @Override
  public void activate(AESShareSetKey key)
    throws AppException, InformationalException {

    ShareSet shareSet = new ShareSet(key.shareSetID);

    for (Iterator<Long> targetCaseIDIterator = shareSet
      .getDeliveryPlanTargetCaseIDList().iterator(); targetCaseIDIterator
        .hasNext();) {

      long targetCaseId = targetCaseIDIterator.next();

      // A failure on one target case must not stop the rest. Only that case's plans go to the
      // fallback status.
      try {

        // Perform all updates for one target case as a transaction and only
        // if the update to activate evidence for specific target case is
        // successful update delivery plans status to complete
        activateChangesOnTargetCase(targetCaseId, key.shareSetID);
        // COMPLETE is set only after activateChangesOnTargetCase returned without throwing.
        new UpdateStatusUtil().updateDeliveryPlansStatusForTargetCase(
          key.shareSetID, targetCaseId,
          AESDELIVERYPLANSTATUS.COMPLETE);
      } catch (AppException | InformationalException e) {

        // Only AppException and InformationalException are caught. The RuntimeExceptions thrown by
        // performReflection escape and end the loop for the remaining cases.
        Trace.kTopLevelLogger.error(e.getMessage(), e);
        new UpdateStatusUtil().updateDeliveryPlansStatusForTargetCase(
          key.shareSetID,
          targetCaseId,
          AESDELIVERYPLANSTATUS.COMPLETE_WITH_FALLBACK_TO_INEDIT);
        new AESLogging()
          .isAESTraceOnLogMessage(
            " An Exception was thrown when actvating Evidence on "
              + targetCaseId,
            " belonging to Share Set ID " + key.shareSetID, DateTime
              .getCurrentDateTime().toString());
        // Catch the exception, so that activation can
        // continue for remaining Target Case
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void activateOnTargetCase(AESCaseID caseID,
    AESShareSetKey shareSetKey)
    throws AppException, InformationalException {

    // Works like one iteration of activate. Failures are caught here and reported only through the
    // delivery plan status and the log.
    try {

      // Perform all updates for one target case as a transaction and only
      // if the update to activate evidence for specific target case is
      // successful update delivery plans status to complete
      activateChangesOnTargetCase(caseID.caseid, shareSetKey.shareSetID);
      new UpdateStatusUtil().updateDeliveryPlansStatusForTargetCase(
        shareSetKey.shareSetID, caseID.caseid,
        AESDELIVERYPLANSTATUS.COMPLETE);
    } catch (AppException | InformationalException e) {

      Trace.kTopLevelLogger.error(e.getMessage(), e);
      new UpdateStatusUtil().updateDeliveryPlansStatusForTargetCase(
        shareSetKey.shareSetID,
        caseID.caseid,
        AESDELIVERYPLANSTATUS.COMPLETE_WITH_FALLBACK_TO_INEDIT);
      new AESLogging()
        .isAESTraceOnLogMessage(
          " An Exception was thrown when actvating Evidence on "
            + caseID,
          " belonging to Share Set ID " + shareSetKey.shareSetID, DateTime
            .getCurrentDateTime().toString());
    }
  }

  /**
   * Activate changes on a target case
   * <p>
   * This is a transaction boundary for updates on a single target case i.e any exceptions thrown
   * from code within this operation will fail update for previous changes to the target case and so
   * the activation will not be committed Alters the state when changes are actioned. Doesn't alter
   * the state when there was an error. When error occurs, if we want to preserve it. the operation
   * must be called from within a new transaction.
   *
   * @throws InformationalException
   * @throws AppException
   */
  @AESResilience(outerObject = AESShareItemTracker.class)
  void activateChangesOnTargetCase(long caseID, long shareSetID)
    throws AppException, InformationalException {

    new AESLogging()
      .isAESTraceOnLogMessage(
        " Start Activate Changes On Target Case " + caseID,
        " belonging to Share Set ID " + shareSetID, DateTime
          .getCurrentDateTime().toString());

    // This check comes before any evidence is read or applied. A single resilient delivery blocks
    // the whole target case, and the caller then marks its plans as fallback to InEdit.
    boolean resilientDelivery = isAnyEvidenceDeliveredInResilienceModeForTargetCase(
      caseID, shareSetID);

    if (resilientDelivery) {

      throw new AppException(
        BPOAESERRORMESSAGE.ERR_AES_ACTIVATION_FAILURE_DUE_TO_DELIVERYPLAN_IN_RESILIENCE_MODE);
    }

    CaseKey caseKey = new CaseKey();
    caseKey.caseID = caseID;

    IntegratedCaseType icCaseTypeCode = CaseHeaderFactory.newInstance()
      .readIntegratedCaseType(caseKey);

    ApplyWIPChangeDetails applyWIPChangeDetails = new ApplyWIPChangeDetails();
    // The change list is the formatted string built by formatListOfEvidencesToBeActivated. It is
    // empty when no change survives filtering.
    applyWIPChangeDetails.changeList = getEvidencePendingActivationList(caseID,
      shareSetID);

    if (icCaseTypeCode.integratedCaseType.equals(kHCRCase)) {
      // if the target case type is 'Health Care Reform' then call the
      // EvidenceChanges API for 'Health Care Reform implementation of
      // EvidenceActivation'
      if (applyWIPChangeDetails.changeList.trim().length() > 0) {
        // A blank or whitespace-only list skips the call, so nothing is applied on this path.
        performReflection(caseKey, applyWIPChangeDetails);
      }
    } else {

      // An empty list means nothing to activate, and applyChanges1 is not called.
      if (!(applyWIPChangeDetails.changeList.isEmpty())) {

        // Activate changes on a target case
        ApplyChangesReturnDtls applyAllChangesReturnDtls = evidenceObj
          .applyChanges1(caseKey, applyWIPChangeDetails);

        // Any warning counts as failure. The empty InformationalException reaches the caller's
        // catch, which sets the fallback status.
        if ((!applyAllChangesReturnDtls.warnings.dtls.isEmpty())) {

          new AESLogging()
            .isAESTraceOnLogMessage(
              " There Was a warning thrown " + caseID,
              " belonging to Share Set ID " + shareSetID, DateTime
                .getCurrentDateTime().toString());
          // Fail the activation if there are any warnings, when
          // applying changes on target case
          throw new InformationalException();
        }
      }
    }

    new AESLogging()
      .isAESTraceOnLogMessage(
        " Finish activating Changes On Target Case " + caseID,
        " belonging to Share Set ID " + shareSetID, DateTime
          .getCurrentDateTime().toString());
  }

  /**
   * Calls the 'Health Care Reform' implementation of the EvidenceChanges API.
   * The API call is done by reflection to avoid circular dependencies.
   *
   * @param caseKey Case Identifier
   * @param applyWIPChangeDetails Evidence Changes
   * @throws AppException Generic Exception
   * @throws InformationalException Generic Exception
   */
  void performReflection(CaseKey caseKey,
    ApplyWIPChangeDetails applyWIPChangeDetails)
    throws AppException, InformationalException {

    // Do not create accessors to the HCRCase as that will lead to
    // circular module dependency.
    // Therefore, call the operation using reflection.
    Class<?> cls = null;

    // These names are resolved only at run time. Renaming the class or method on the other side
    // breaks here as ClassNotFound or NoSuchMethod, never at compile time.
    String className = "norvora.healthcare.facade.fact.HCRCaseFactory";
    String methodName = "validateAndApplyEvidenceChanges";
    Object[] arguments = { caseKey, applyWIPChangeDetails };
    Class<?>[] parameterTypes = { CaseKey.class, ApplyWIPChangeDetails.class };

    try {
      cls = Class.forName(className);
      // newInstance is invoked as a static method, so the receiver passed to invoke is ignored.
      Method constructorMethod = cls.getMethod("newInstance");
      Object classObj = constructorMethod.invoke(cls);
      // The method is looked up on the runtime class of the created object. It must be public and
      // take exactly CaseKey and ApplyWIPChangeDetails.
      Method method = classObj.getClass().getMethod(methodName, parameterTypes);
      method.invoke(classObj, arguments);
    } catch (final IllegalAccessException e) {
      // Nothing to do exception cannot be recovered from
    } catch (final ClassNotFoundException e) {
      final AppException ae = new AppException(
        BPOREFLECTION.ERR_REFLECTION_CLASS_NOT_FOUND);
      ae.arg(className);
      ae.arg(getClass().toString());
      ae.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
        kHCRCase));
      // Wrapping in RuntimeException lets this escape the AppException and InformationalException
      // catches of activate and activateOnTargetCase.
      throw new RuntimeException(ae);
    } catch (final NoSuchMethodException e) {
      final AppException ae = new AppException(
        BPOREFLECTION.ERR_REFLECTION_NO_SUCH_METHOD);
      ae.arg(className);
      ae.arg(
        getClass().toString() + "." + methodName);
      ae.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
        kHCRCase));
      throw new RuntimeException(ae);
    } catch (final IllegalArgumentException e) {
      final AppException ae = new AppException(
        BPOREFLECTION.ERR_ILLEGAL_FUNCTION_ARGUMENTS);
      ae.arg(getClass().toString() + "." + methodName);
      ae.arg(className);
      ae.arg(CodeTable.getOneItem(CASETYPECODE.TABLENAME,
        kHCRCase));
      throw new RuntimeException(ae);
    } catch (final InvocationTargetException e) {
      // An InformationalException from HCRCase is rethrown as an AppException carrying its message
      // text, so that text is kept. Any other cause is attached to the new exception.
      if (e.getCause() instanceof InformationalException) {
        // throw an AppException to ensure that the message returned
        // by the HCRCase is not overwritten.
        final AppException exc = new AppException(
          BPOREFLECTION.ERR_BPO_MESSAGE_RETURNED);
        exc.arg(e.getTargetException().getMessage());
        throw exc;
      } else {
        final AppException exc = new AppException(
          BPOREFLECTION.ERR_BPO_MESSAGE_RETURNED,
          e.getCause());
        exc.arg(e.getTargetException().getMessage());
        throw exc;
      }
    }
  }

  /**
   * @return Gets evidence pending activation for a specific share set/target
   * case
   */
  String getEvidencePendingActivationList(long targetCaseID,
    long shareSetID)
    throws AppException, InformationalException {

    // Only caseID is set on the lookup key.
    CaseIDAndEvidenceTypeKey caseIDAndEvidenceTypeKey = new CaseIDAndEvidenceTypeKey();
    caseIDAndEvidenceTypeKey.caseID = targetCaseID;

    ECWIPChangeDetails evidencePendingActivationList = evidenceObj
      .listAllForApplyChanges1(caseIDAndEvidenceTypeKey);

    // Cuts the case-wide pending list down to changes actioned under this share set's plans.
    ECWIPChangeDetails filteredList = filterPendingActivationList(targetCaseID,
      evidencePendingActivationList, shareSetID);

    return formatListOfEvidencesToBeActivated(filteredList);
  }

  /**
   * The changes to be applied to target case are received from
   * EvidenceChange#listAllForApplyChanges1. Filtering them is required
   * to ensure only shared evidence which has a delivery plan belonging
   * to this share set and are correctly delivered gets activted.
   *
   * @param targetCaseID Case Identifier
   * @param pendingList List of Evidences pending activation.
   * @param shareSetID Share Set Identifier
   *
   */
  ECWIPChangeDetails filterPendingActivationList(long targetCaseID,
    ECWIPChangeDetails pendingList, long shareSetID)
    throws AppException, InformationalException {

    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans = new ShareSet(
      shareSetID).getDenormalisedDeliveryPlanListForTargetCase(targetCaseID);

    ECWIPChangeDetails filteredList = new ECWIPChangeDetails();

    // Holds the objectIDs of share items that must not be activated.
    HashSet<Integer> objectsToRemove = new HashSet<Integer>();

    // Collect the share items whose source is not trusted, as their
    // evidence must not be activated.
    for (DenormalisedDeliveryPlan dp: denormalisedDeliveryPlans) {

      // One untrusted plan excludes its share item's objectID. Every plan carrying that objectID
      // is then dropped, even plans whose own config is trusted.
      if (!isActivationRequired(targetCaseID, dp.getShareItemDtls(),
        dp.getDeliveryPlanDtls())) {
        objectsToRemove.add(dp.getShareItemDtls().objectID);
      }
    }

    // Drop every delivery plan belonging to an excluded share item
    if (!objectsToRemove.isEmpty()) {
      Iterator<DenormalisedDeliveryPlan> it = denormalisedDeliveryPlans
        .iterator();

      while (it.hasNext()) {
        DenormalisedDeliveryPlan dp = it.next();
        if (objectsToRemove.contains(dp.getShareItemDtls().objectID)) {
          // Removing through the iterator avoids ConcurrentModificationException. It changes the
          // list returned by ShareSet, so that list must be modifiable.
          it.remove(); // Safe removal
        }
      }
    }

    // A change matched by more than one plan is added once per plan, so the formatted list can
    // repeat it.
    for (ECWIPChangeDtls changeDtls : pendingList.changeList.dtls) {

      for (DenormalisedDeliveryPlan dp: denormalisedDeliveryPlans) {

        if (isActionedEvidence(changeDtls, dp.getDeliveryPlanDtls())) {
          filteredList.changeList.dtls.add(changeDtls);
        }
      }
    }

    return filteredList;
  }

  /**
   * Check an evidence is actioned.
   *
   * @param changeDtls
   * @param deliveryPlanDtls
   * @return true when an evidence is actioned else false.
   * @throws AppException
   * @throws InformationalException
   */
  boolean isActionedEvidence(ECWIPChangeDtls changeDtls,
    AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {

    // Plans in any status other than INPROGRESS never contribute changes. The comparison ignores
    // case.
    if (!(deliveryPlanDtls.status
      .equalsIgnoreCase(AESDELIVERYPLANSTATUS.INPROGRESS))) {
      return false;
    }

    AESDeliveryPlanKey aesDeliveryPlanKey = new AESDeliveryPlanKey();
    aesDeliveryPlanKey.deliveryPlanID = deliveryPlanDtls.deliveryPlanID;

    AESActionedEvidenceDtlsList aesActionedEvidenceDtlsList = AESActionedEvidenceFactory
      .newInstance().searchByDeliveryPlanID(aesDeliveryPlanKey);

    for (AESActionedEvidenceDtls aesActionedEvidenceDtls : aesActionedEvidenceDtlsList.dtls) {

      // A change counts as actioned when its evidenceID is recorded against this delivery plan.
      if (changeDtls.evidenceID == aesActionedEvidenceDtls.evidenceID) {
        return true;
      }
    }

    return false;
  }

  /**
   * Determines whether the evidence of a share item should be activated on
   * the target case, i.e. whether the active evidence broker config for the
   * delivery plan marks the source as trusted.
   *
   * @throws InformationalException
   * @throws AppException
   */
  boolean isActivationRequired(long targetCaseID,
    AESShareItemDtls shareItemDtls, AESDeliveryPlanDtls deliveryPlanDtls)
    throws AppException, InformationalException {

    EvidenceBrokerConfigDtls evidenceBrokerConfigDtls = new ConfigUtil()
      .getActiveConfigDtls(targetCaseID, deliveryPlanDtls.evidenceType,
        deliveryPlanDtls.configShareCaseID, shareItemDtls.evidenceType);

    // Any value other than TRUSTEDSOURCE.YES excludes the share item from activation.
    return evidenceBrokerConfigDtls.trustedSource.equals(TRUSTEDSOURCE.YES);
  }

  /**
   * Formats the list of evidence changes pending activation as a
   * tab separated list of pipe separated fields.
   *
   * @param evidenceList the list of evidence changes
   * @return formatted list of evidences
   */
  String formatListOfEvidencesToBeActivated(ECWIPChangeDetails evidenceList) {

    // Each change gives six fields separated by '|' and ends with a tab. For example, two changes
    // give "d1|e1|t1|c1|s1|n1\td2|e2|t2|c2|s2|n2\t", and no changes give "".
    StringBuilder changeList = new StringBuilder();

    for (ECWIPChangeDtls changeDtls: evidenceList.changeList.dtls) {

      changeList.append(changeDtls.evidenceDescriptorID).append('|')
        .append(changeDtls.evidenceID).append('|')
        .append(changeDtls.evidenceType).append('|')
        .append(changeDtls.correctionSetID).append('|')
        .append(changeDtls.successionID).append('|')
        .append(changeDtls.newOrUpdatedInd).append('\t');
    }

    return changeList.toString();
  }

  /**
   * Checks if there is any evidence that has been delivered to target
   * case in resilent mode.
   *
   * @param targetCaseID Target case to check for resilent delivered
   * evidence
   * @param shareSetID Share set id of delivery plans to check
   *
   * @return if any evidence is delivered in resilience mode
   *
   * @throws AppException
   * @throws InformationalException
   */
  boolean isAnyEvidenceDeliveredInResilienceModeForTargetCase(long targetCaseID,
    long shareSetID)
    throws AppException, InformationalException {

    List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans = new ShareSet(
      shareSetID).getDenormalisedDeliveryPlanListForTargetCase(targetCaseID);

    for (DenormalisedDeliveryPlan dp: denormalisedDeliveryPlans) {

      // Either of these two statuses on any plan for the target case makes the whole case count as
      // resilient.
      if (dp.getDeliveryPlanDtls().status
        .equals(AESDELIVERYPLANSTATUS.COMPLETE_WITH_FALLBACK_TO_INCOMING_EVIDENCE)
        || dp.getDeliveryPlanDtls().status
          .equals(AESDELIVERYPLANSTATUS.COMPLETE_WITH_FAILURE_EVIDENCE_NOT_DELIVERED)) {

        return true;
      }
    }
    return false;
  }
}
