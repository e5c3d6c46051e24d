/*
 * Groups the denormalised delivery plans produced for one business object and applies actions
 * across all of them. Plans may be added in any order; every read goes through
 * getDenormalisedDeliveryPlans, which returns a new list sorted by share item record order,
 * descending when every plan's action is a removal and ascending otherwise. The two
 * setActionOnAllDeliveryPlans variants overwrite each plan's action, with exceptions, and
 * persistBOR writes every plan's action back in that sorted order. Each plan needs both its
 * delivery plan details and its share item details set, because both are dereferenced when reading
 * or sorting.
 */
package norvora.aes.sl.impl;

import norvora.aes.codetable.AESBORACTION;
import norvora.aes.sl.bor.impl.CaseEvidenceClone;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Object.clone is shallow, so a clone shares this object's plan list and a plan added through
 * either one is seen by both.
 */
public class ShareBusinessObject implements Cloneable {

  /**
   * Keeps insertion order; sorting always works on copies, so this list is never reordered.
   */
  private final List<DenormalisedDeliveryPlan> denormalisedDeliveryPlans =
    new ArrayList<DenormalisedDeliveryPlan>();

  /**
   * Returns a list of delivery plans sorted by record order, in reverse order
   * if all of them are removals.
   * 
   * @return list of delivery plans
   */
  public List<DenormalisedDeliveryPlan> getDenormalisedDeliveryPlans() {

    // Counts plans whose action is REMOVE_LINK or REMOVE_LINKED; for example three plans that are
    // all removals give 3, which equals the size and selects the reverse sort.
    int removalCounter = 0;

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : denormalisedDeliveryPlans) {

      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
        .equals(AESBORACTION.REMOVE_LINK)
        || denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
          .equals(AESBORACTION.REMOVE_LINKED)) {

        removalCounter++;
      }
    }

    // An empty list also takes the reverse branch, since 0 equals 0, and an empty copy is
    // returned.
    if (denormalisedDeliveryPlans.size() == removalCounter) {

      return sortBusinessObjectByRecordOrderInReverse();
    } else {

      return sortBusinessObjectByRecordOrder();
    }
  }

  /**
   * Adds produced delivery plans to the list of delivery plans.
   * 
   * @param denormalisedDeliveryPlan
   *          the delivery plan to add
   */
  public void addDenormalisedDeliveryPlan(
    final DenormalisedDeliveryPlan denormalisedDeliveryPlan) {

    denormalisedDeliveryPlans.add(denormalisedDeliveryPlan);
  }

  /**
   * Sorts the delivery plans in the business object by the record order of their
   * share item, in descending order.
   * 
   * @return sorted copy of the delivery plans
   */
  List<DenormalisedDeliveryPlan> sortBusinessObjectByRecordOrderInReverse() {

    final List<DenormalisedDeliveryPlan> denormalisedDeliveryPlansClone =
      new ArrayList<DenormalisedDeliveryPlan>(denormalisedDeliveryPlans);

    Collections.sort(denormalisedDeliveryPlansClone,
      new Comparator<DenormalisedDeliveryPlan>() {

        @Override
        public int compare(final DenormalisedDeliveryPlan o1,
          final DenormalisedDeliveryPlan o2) {

          final int recordOrder1 = o1.getShareItemDtls().recordOrder;
          final int recordOrder2 = o2.getShareItemDtls().recordOrder;

          // Returns 1 when the first record order is smaller, so larger orders come first; orders
          // 1, 3, 2 become 3, 2, 1. Collections.sort is stable, so plans with equal record orders
          // keep their insertion order.
          return recordOrder1 < recordOrder2 ? 1 : recordOrder1 == recordOrder2 ? 0
            : -1;
        }

      });

    return denormalisedDeliveryPlansClone;
  }

  List<DenormalisedDeliveryPlan> sortBusinessObjectByRecordOrder() {

    final List<DenormalisedDeliveryPlan> denormalisedDeliveryPlansClone =
      new ArrayList<DenormalisedDeliveryPlan>(denormalisedDeliveryPlans);

    Collections.sort(denormalisedDeliveryPlansClone,
      new Comparator<DenormalisedDeliveryPlan>() {

        @Override
        public int compare(final DenormalisedDeliveryPlan o1,
          final DenormalisedDeliveryPlan o2) {

          final int recordOrder1 = o1.getShareItemDtls().recordOrder;
          final int recordOrder2 = o2.getShareItemDtls().recordOrder;

          // Smaller record orders come first, so orders 1, 3, 2 become 1, 2, 3, with ties left in
          // insertion order.
          return recordOrder1 < recordOrder2 ? -1 : recordOrder1 == recordOrder2 ? 0
            : 1;
        }

      });

    return denormalisedDeliveryPlansClone;
  }

  /**
   * Determines whether an action is recommended on any of the delivery plans.
   * 
   * @param action
   *          the action
   */
  public boolean isActionRecommendedOnAnyDeliveryPlan(final String action) {

    // Stops at the first plan whose action equals the argument; the argument must not be null,
    // since equals is called on the plan's action.
    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : getDenormalisedDeliveryPlans()) {

      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
        .equals(action)) {

        return true;
      }
    }

    return false;
  }

  /**
   * Sets the role action on all the delivery plans
   * 
   * @param action
   *          the role action
   */
  public void setActionOnAllDeliveryPlans(final String action) {

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : getDenormalisedDeliveryPlans()) {

      // A plan already at IGNORE_EXPRESSION_RETURNED_FALSE keeps its action, and an action of
      // IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION changes no plan at this step. The sorted copy
      // holds the same plan objects, so the change applies to the stored plans.
      if (!denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
        .equals(AESBORACTION.IGNORE_EXPRESSION_RETURNED_FALSE)
        && !action.equals(AESBORACTION.IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION)) {

        denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction = action;
      }

      // Because of the step above, this only triggers when the argument is
      // IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION and the plan already holds it. With plans A
      // and B both holding it, A is reached first and sets B to MANUAL_INTERVENTION, so when B is
      // reached it no longer matches and A keeps its action.
      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
        .equals(AESBORACTION.IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION)) {

        for (final DenormalisedDeliveryPlan otherDenormalisedDeliveryPlan : getDenormalisedDeliveryPlans()) {

          if (otherDenormalisedDeliveryPlan.getDeliveryPlanDtls().deliveryPlanID != denormalisedDeliveryPlan
            .getDeliveryPlanDtls().deliveryPlanID) {

            otherDenormalisedDeliveryPlan.getDeliveryPlanDtls().borAction =
              AESBORACTION.MANUAL_INTERVENTION;
          }

        }
      }
    }
  }

  /**
   * Sets the role action on all the delivery plans
   * 
   * @param action
   *          the role action
   */
  public void setActionOnAllDeliveryPlans(final String action,
    final CaseEvidenceClone targetCaseEvidenceClone) {

    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : getDenormalisedDeliveryPlans()) {

      // Checked before the action is overwritten, so it sees the plan's previous action: a plan
      // that was INSERT, or any plan when the new action is one of the two no-target codes, is
      // removed from the target case evidence replica map.
      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
        .equals(AESBORACTION.INSERT)
        || action.equals(AESBORACTION.PARTICIPANTS_NOT_ON_CASE)
        || action
          .equals(AESBORACTION.EVIDENCE_AND_MEMBER_PARTICIPANT_PERIOD_DONT_OVERLAP)) {

        targetCaseEvidenceClone.removeEvidencenCaseReplicaMap(
          denormalisedDeliveryPlan.getShareItemDtls(),
          denormalisedDeliveryPlan.getDeliveryPlanDtls());
      }

      if (!denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
        .equals(AESBORACTION.IGNORE_EXPRESSION_RETURNED_FALSE)
        && !action.equals(AESBORACTION.IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION)) {

        denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction = action;
      }

      if (denormalisedDeliveryPlan.getDeliveryPlanDtls().borAction
        .equals(AESBORACTION.IGNORE_LINKED_DUPLICATE_MANUAL_INTERVENTION)) {

        for (final DenormalisedDeliveryPlan otherDenormalisedDeliveryPlan : getDenormalisedDeliveryPlans()) {

          if (otherDenormalisedDeliveryPlan.getDeliveryPlanDtls().deliveryPlanID != denormalisedDeliveryPlan
            .getDeliveryPlanDtls().deliveryPlanID) {

            otherDenormalisedDeliveryPlan.getDeliveryPlanDtls().borAction =
              AESBORACTION.MANUAL_INTERVENTION;
          }

        }
      }
    }
  }

  public void persistBOR() throws AppException, InformationalException {

    // Writes in sorted order; an exception from one plan stops the loop and leaves the plans
    // before it already written.
    for (final DenormalisedDeliveryPlan denormalisedDeliveryPlan : getDenormalisedDeliveryPlans()) {

      denormalisedDeliveryPlan.persistDeliveryPlansBOR();
    }
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {

    return super.clone();
  }

  /**
   * Exposes the protected clone through a public method; the result is an Object that callers must
   * cast.
   */
  public Object cloneBizObj() throws CloneNotSupportedException {

    return this.clone();
  }

}
