/*
 * Marks source evidence as a linked duplicate to ignore when a delivery plan of a share business
 * object on the target case already acts on it. resolve first reads the existing BOR action of the
 * matching plan, then checks for a matching plan with an actionable action; such a match overrides
 * any action already on the output. With no match, and only while the output action is blank,
 * absent-parent style evidence whose parent plan was ignored as a linked duplicate is sent to
 * manual intervention.
 */
package norvora.aes.sl.bor.resolver.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverInput;
import norvora.aes.sl.bor.impl.EvidenceRecordResolverOutput;
import norvora.aes.sl.impl.DenormalisedDeliveryPlan;
import norvora.aes.sl.impl.ShareBusinessObject;
import norvora.core.sl.infrastructure.entity.struct.ParentKey;
import norvora.core.sl.infrastructure.fact.EvidenceRelationshipFactory;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.ParentList;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class DetermineIsActionedByAnotherDeliveryPlan implements ResolverChainLink {

  public DetermineIsActionedByAnotherDeliveryPlan() {

  }

  /**
   * These four type codes form the set that isAbsentParentObject treats as absent-parent style
   * evidence.
   */
  private static final String kAbsentParentEvType = "ET10050";

  private static final String kAbsentParentCSEvType = "ET10051";

  private static final String kChildSupportEnforcementEvType = "ET10061";

  private static final String kAbsenteeismEvType = "ET10124";

  @Override
  public boolean isRequired(ResolveParameter resolveParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Always runs, because resolve may override an action that earlier steps have already set.
    return true;
  }

  @Override
  public void resolve(ResolveParameter resolverParameter,
    EvidenceRecordResolverOutput output)
    throws AppException, InformationalException {

    // Read before the check so that a match can keep the manual-intervention flag; when no
    // matching plan has a non-empty action this is the empty string.
    String originalBorAction = getBorAction(resolverParameter.getInput(),
      resolverParameter.getShareBusinessObjectsForTargetCase());

    if (isEvidenceActionedByAnotherDeliverlyPlan(resolverParameter.getInput(),
      resolverParameter.getShareBusinessObjectsForTargetCase())) {
      // Example: a matching plan already at MANUAL_INTERVENTION yields
      // IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION, while one at INSERT yields
      // IGNORE_LINKED_DUPLICATE.
      if (originalBorAction.equals(AESBORACTION.MANUAL_INTERVENTION)) {
        output.setAction(AESBORACTION.IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION);
      } else {
        output.setAction(AESBORACTION.IGNORE_LINKED_DUPLICATE);
      }
    }
    else if (output.getAction().trim().length() == 0) {
      String action = isInBizObjectWhereParentIsIgnoredAsDuplicate(
        resolverParameter);
      output.setAction(action);
    }

  }

  /**
   * Returns MANUAL_INTERVENTION when the source evidence has one of the absent-parent types and
   * any of its parents, matched by ID and type, appears in a delivery plan of the current business
   * object whose BOR action is IGNORE_LINKED_DUPLICATE; otherwise it returns the empty string.
   */
  String isInBizObjectWhereParentIsIgnoredAsDuplicate(
    ResolveParameter resolverParameter)
    throws AppException, InformationalException {

    EIEvidenceKey evKey = new EIEvidenceKey();
    evKey.evidenceID = resolverParameter.getInput().getSourceEvidenceID();
    evKey.evidenceType = resolverParameter.getInput().getSourceEvidenceTypeCode();

    if (isAbsentParentObject(evKey.evidenceType)) {
      ParentList parents = EvidenceRelationshipFactory.newInstance()
        .getParentKeyList(evKey);

      List<DenormalisedDeliveryPlan> plans = resolverParameter.getBusinessObject()
        .getDenormalisedDeliveryPlans();

      for (ParentKey parent : parents.list.dtls) {
        for (DenormalisedDeliveryPlan plan : plans) {
          if (plan.getShareItemDtls().evidenceID == parent.parentID
            && plan.getShareItemDtls().evidenceType.equals(parent.parentType)
            && plan.getDeliveryPlanDtls().borAction
              .equals(AESBORACTION.IGNORE_LINKED_DUPLICATE)) {
            return AESBORACTION.MANUAL_INTERVENTION;
          }
        }
      }
    }
    return "";
  }

  boolean isAbsentParentObject(String evidenceType)
    throws AppException, InformationalException {
    Set<String> absentParentObj = new HashSet();
    absentParentObj.add(kAbsentParentEvType);
    absentParentObj.add(kAbsentParentCSEvType);
    absentParentObj.add(kChildSupportEnforcementEvType);
    absentParentObj.add(kAbsenteeismEvType);

    if (absentParentObj.contains(evidenceType)) {
      return true;
    }

    return false;
  }

  /**
   * A plan matches when its share item has the source evidence ID and type and its delivery plan
   * has the target evidence type. The first matching plan with one of the listed actions ends the
   * search with true; matching plans with an empty or unlisted action, such as
   * IGNORE_LINKED_DUPLICATE, are skipped.
   */
  boolean isEvidenceActionedByAnotherDeliverlyPlan(
    EvidenceRecordResolverInput input,
    List<ShareBusinessObject> shareBusinessObjectsForTargetCase) {
    long evidenceID = input.getSourceEvidenceID();
    String sourceEvType = input.getSourceEvidenceTypeCode();
    String targetEvType = input.getTargetEvidenceTypeCode();
    List<ShareBusinessObject> bizObjects = shareBusinessObjectsForTargetCase;
    boolean planMatchFound = false;

    for (ShareBusinessObject bizObject : bizObjects) {
      List<DenormalisedDeliveryPlan> plans = bizObject
        .getDenormalisedDeliveryPlans();

      for (DenormalisedDeliveryPlan plan : plans) {
        if (plan.getShareItemDtls().evidenceID != evidenceID
          || !plan.getShareItemDtls().evidenceType
            .equals(sourceEvType)
          || !plan.getDeliveryPlanDtls().evidenceType
            .equals(targetEvType)) {
          continue;  
        }
        String borAction = plan.getDeliveryPlanDtls().borAction;

        if (StringUtils.isNotEmpty(borAction) && (borAction
          .equals(AESBORACTION.INSERT)
          || borAction.equals(AESBORACTION.CORRECT_LINK)
          || borAction.equals(AESBORACTION.CORRECT_LINKED)
          || borAction
            .equals(AESBORACTION.IGNORE_LINK)
          || borAction
            .equals(AESBORACTION.IGNORE_LINKED)
          || borAction
            .equals(AESBORACTION.MANUAL_INTERVENTION)
          || borAction
            .equals(
              AESBORACTION.CASEWORKER_REVIEW))) {
          planMatchFound = true;
          break;
        }
        
      }
      // The inner break only leaves the plan loop, so this check is what stops the scan over
      // business objects.
      if (planMatchFound)
        return planMatchFound;
    }
    return planMatchFound;
  }

  /**
   * Uses the same matching rules but takes the first matching plan with any non-empty BOR action,
   * scanning business objects in list order.
   */
  String getBorAction(EvidenceRecordResolverInput input,
    List<ShareBusinessObject> shareBusinessObjectsForTargetCase) {

    long evidenceID = input.getSourceEvidenceID();
    String sourceEvType = input.getSourceEvidenceTypeCode();
    String targetEvType = input.getTargetEvidenceTypeCode();
    List<ShareBusinessObject> bizObjects = shareBusinessObjectsForTargetCase;
    String borAction = "";
    boolean borActionFound = false;

    for (ShareBusinessObject bizObject : bizObjects) {
      List<DenormalisedDeliveryPlan> plans = bizObject
        .getDenormalisedDeliveryPlans();

      for (DenormalisedDeliveryPlan plan : plans) {
        if (plan.getShareItemDtls().evidenceID == evidenceID && plan
          .getShareItemDtls().evidenceType.equals(sourceEvType) && plan
            .getDeliveryPlanDtls().evidenceType.equals(targetEvType)
          && StringUtils.isNotEmpty(plan.getDeliveryPlanDtls().borAction)) {
          borAction = plan.getDeliveryPlanDtls().borAction;
          borActionFound = true;

          break;
        }
      }
      if (borActionFound)
        return borAction;
    }
    return borAction;
  }

}
