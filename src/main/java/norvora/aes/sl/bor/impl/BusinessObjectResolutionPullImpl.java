package norvora.aes.sl.bor.impl;

import com.google.inject.Inject;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.impl.ConfigUtil;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.aes.sl.impl.ShareSet;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

/**
 * This is implementation class for pull logic.
 *
 *
 */
public class BusinessObjectResolutionPullImpl extends
  BusinessObjectResolutionImpl {

  // PULL actions taken over from the reciprocal resolution outcome
  protected final static String kPullActionsFromReciprocalToBeTaken[] = {
    AESBORACTION.IGNORE_NO_TARGET_EVIDENCE_DURING_PULL_PROCESS,
    AESBORACTION.IGNORE_LINK, AESBORACTION.IGNORE_LINKED};

  /**
   * Logger for AES trace messages.
   */
  @Inject
  AESLogging aesLogger;

  @Inject
  private EvidenceRecordResolverImpl evidenceRecordResolverImpl;

  // Replaced by a clone of each target case during execute
  private CaseEvidenceClone targetCaseEvidenceClone = new CaseEvidenceClone();

  /**
   * {@inheritDoc}
   *
   *
   */
  @Override
  public void execute(final AESShareSetKey shareSetKey)
    throws AppException, InformationalException {

    // Load the ShareSet details
    final ShareSet shareSet = new ShareSet(shareSetKey.shareSetID);

    // Pull processing will be done on Target Case ID basis.
    // Iterate through all the target cases for which share set data is
    // available.
    final Set<Long> deliveryPlanTargetCaseIDs =
      shareSet.getDeliveryPlanTargetCaseIDList();

    // A new clone replaces the field for every target case, so evidence added to the clone while
    // resolving one case is never visible while resolving another. reconcileBORActions and
    // resolveEvidenceRecord both read this field, so they must only run inside this loop.
    for (Long targetCaseID : deliveryPlanTargetCaseIDs) {

      // Take clone of target case
      targetCaseEvidenceClone = new CaseEvidenceClone(targetCaseID);

      // Collect all share business objects related to that target case
      // These share business objects are related to particular target case.
      final List<ShareBusinessObject> shareBusinessObjectsForTargetCase =
        shareSet.getShareBusinessObjectsForTargetCase(targetCaseID);

      // Sort the share business objects according to their logical equivalence
      // This ensures that logically equivalence participants are picked up for
      // business object resolution only after participants with logically
      // non-equivalent participants are handled
      Collections.sort(shareBusinessObjectsForTargetCase,
        new Comparator<ShareBusinessObject>() {

          @Override
          public int compare(final ShareBusinessObject o1,
            final ShareBusinessObject o2) {

            // Boolean ordering puts false before true, so business objects without a logical
            // equivalence configuration sort first. For example, false.compareTo(true) returns -1.
            try {
              return Boolean.valueOf(isLogicallyEquivalent(o1))
                .compareTo(Boolean.valueOf(isLogicallyEquivalent(o2)));
            } catch (AppException | InformationalException e) {
              aesLogger.isAESTraceOnLogMessage(this.getClass().getName(),
                " An Exception was thrown while trying to sort "
                  + "the share business objects for the target case "
                  + targetCaseID);
            }
            // When the check throws, the exception is only logged and the pair compares as equal.
            // Collections.sort is stable, so that pair keeps the order in which the share set
            // returned it.
            return 0;
          }

        });

      // Now that the sorted order of share business objects is known,
      // business object resolution process can be kickstarted for this given
      // target case
      for (ShareBusinessObject businessObject : shareBusinessObjectsForTargetCase) {

        // The whole sorted list is passed along with each object, so each resolution can see every
        // business object for this target case.
        resolveBusinessObject(businessObject,
          shareBusinessObjectsForTargetCase);

      }

    }

  }

  /**
   * This checks whether the logical equivalence configuration exist for the
   * participant or not.
   *
   * @param shareBusinessObject
   * @return
   * @throws AppException
   * @throws InformationalException
   */
  boolean isLogicallyEquivalent(final ShareBusinessObject shareBusinessObject)
    throws AppException, InformationalException {

    // Only the first denormalised delivery plan is consulted. Its four values decide the result
    // for the whole business object. An object with no delivery plans makes get(0) throw
    // IndexOutOfBoundsException.
    return new ConfigUtil().isConfigLogicallyEquivalent(
      shareBusinessObject.getDenormalisedDeliveryPlans().get(0)
        .getShareItemDtls().sourceCaseID,
      shareBusinessObject.getDenormalisedDeliveryPlans().get(0)
        .getShareItemDtls().evidenceType,
      shareBusinessObject.getDenormalisedDeliveryPlans().get(0)
        .getDeliveryPlanDtls().targetCaseID,
      shareBusinessObject.getDenormalisedDeliveryPlans().get(0)
        .getDeliveryPlanDtls().evidenceType);

  }

  /**
   * {@inheritDoc}
   */
  @Override
  void reconcileBORActions(final ShareBusinessObject businessObject) {

    // At present, the list of actions requiring reconciliation is predefine.
    // This may need to be re-examined if the list of such actions grows

    for (String action : kActionsRequiringReconciliation) {

      // One plan recommending the action is enough to apply it to every plan of the business
      // object.
      if (businessObject.isActionRecommendedOnAnyDeliveryPlan(action)) {

        businessObject.setActionOnAllDeliveryPlans(action,
          targetCaseEvidenceClone);

      }

    }

  }

  /**
   * The order is: resolve the action, record it in the clone, then resolve the reciprocal. This
   * lets the reciprocal lookup see evidence this plan is about to insert.
   */
  @Override
  void resolveEvidenceRecord(final DenormalisedDeliveryPlan denormalisedDeliveryPlan,
    final ShareBusinessObject businessObject,
    final List<ShareBusinessObject> businessObjectList)
    throws AppException, InformationalException {

    final AESShareItemDtls shareItem =
      denormalisedDeliveryPlan.getShareItemDtls();

    final AESDeliveryPlanDtls deliveryPlan =
      denormalisedDeliveryPlan.getDeliveryPlanDtls();

    // Prepare Evidence Record Resolver input
    final EvidenceRecordResolverInput input = populateEvidenceRecordResolver(
      shareItem, deliveryPlan);

    // Call Evidence Record Resolver to fetch
    // action, evidence descriptor ID to be used in case of INSERT
    final EvidenceRecordResolverOutput output =
      evidenceRecordResolverImpl.resolve(input, businessObject,
        businessObjectList, targetCaseEvidenceClone);

    // This action must be set before maintainCaseReplicaMap runs, because that method adds to the
    // clone only when the action is INSERT.
    deliveryPlan.borAction = output.getAction();

    deliveryPlan.borEvidenceID = output.getTargetEvidenceID();

    // function will fetch the list of Source Evidence Descriptor
    // comparing with the elements stored against the target case,
    // maintains the state of the elements at the case level temporarily in
    // local variable
    // So that logically equivalent evidence can be resolved and rely on it only
    // because we're not actually committing to the new evidence definitions
    // until we make our action selection
    targetCaseEvidenceClone.maintainCaseReplicaMap(shareItem, deliveryPlan);

    // To carry out reciprocation for new evidence definitions.It maintains the
    // state of cases as it builds up in-memory and we can call evidence record
    // resolver to get the logical equality match of reciprocal evidence item.
    resolveReciprocalElement(businessObject, businessObjectList, deliveryPlan,
      input, output);

  }

  /**
   * 
   * To carry out reciprocation for new evidence definitions.It maintains the
   * state of cases as it builds up in-memory and we can call evidence record
   * resolver again to get the logical equality match of reciprocal evidence
   * item.
   *
   * @param businessObject
   * @param businessObjectList
   * @param deliveryPlan
   * @param input
   * @param reciprocalEvidenceDescriptor
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  void reconcileReciprocalElement(final ShareBusinessObject businessObject,
    final List<ShareBusinessObject> businessObjectList,
    final AESDeliveryPlanDtls deliveryPlan,
    final EvidenceRecordResolverInput input,
    final EvidenceDescriptorDtls reciprocalEvidenceDescriptor)
    throws AppException, InformationalException {

    // Assigning source details
    input.setSourceCaseID(reciprocalEvidenceDescriptor.caseID);
    // The input object is modified in place. Whatever passed it in will afterwards hold the
    // reciprocal's case, evidence and participant rather than the original share item's.
    input.setConfigShareCaseID(reciprocalEvidenceDescriptor.caseID);
    input.setSourceEvidenceID(reciprocalEvidenceDescriptor.relatedID);

    input.setConcernRoleID(reciprocalEvidenceDescriptor.participantID);

    // Calling Evidence Record Resolver again to get the outcome for
    // reciprocation
    final EvidenceRecordResolverOutput outputReciprocal =
      evidenceRecordResolverImpl.resolve(input, businessObject,
        businessObjectList, targetCaseEvidenceClone);

    // One of the ignore outcomes from the reciprocal replaces the action and target evidence
    // chosen for the plan itself. In that case the clone is left untouched.
    if (Arrays.asList(kPullActionsFromReciprocalToBeTaken)
      .contains(outputReciprocal.getAction())) {

      deliveryPlan.borAction = outputReciprocal.getAction();

      deliveryPlan.borEvidenceID = outputReciprocal.getTargetEvidenceID();

    } else {

      // The update evidence details in target case clone should be done only
      // after action selection
      final AESShareItemDtls reciprocalShareItem = new AESShareItemDtls();

      // Only the three fields read downstream are filled: concernRoleID, evidenceType and
      // evidenceID. The entry is still filed under the delivery plan's evidence type. It is added
      // only when the plan's action is INSERT.
      reciprocalShareItem.concernRoleID =
        reciprocalEvidenceDescriptor.participantID;

      reciprocalShareItem.evidenceType =
        reciprocalEvidenceDescriptor.evidenceType;

      reciprocalShareItem.evidenceID = reciprocalEvidenceDescriptor.relatedID;

      // Updating target case clone here because we are not using
      // reciprocation result here to achieve logical equivalence
      targetCaseEvidenceClone.maintainCaseReplicaMap(reciprocalShareItem,
        deliveryPlan);

    }

  }
}
