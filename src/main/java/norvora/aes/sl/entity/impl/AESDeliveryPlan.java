/*
 * Adds insert-time rules to the delivery plan entity: preinsert runs validate first, so a rejected
 * record is left unchanged, then defaults the status.
 */
package norvora.aes.sl.entity.impl;

import norvora.aes.codetable.AESDELIVERYPLANSTATUS;
import norvora.aes.message.ENTAESDELIVERYPLAN;
import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public abstract class AESDeliveryPlan extends norvora.aes.sl.entity.base.AESDeliveryPlan {

  @Override
  protected void preinsert(AESDeliveryPlanDtls details)
    throws AppException, InformationalException {

    validate(details);

    // Only IGNORED survives; every other status, whatever the caller set, is replaced by OPEN.
    if (!details.status.equals(AESDELIVERYPLANSTATUS.IGNORED)) {
      details.status = AESDELIVERYPLANSTATUS.OPEN;
    }

  }

  @Override
  public void validate(AESDeliveryPlanDtls details)
    throws AppException, InformationalException {

    // Checks stop at the first failure; a whitespace-only target system such as "  " counts as
    // empty.
    if (details.targetSystem.trim().length() == 0) {
      throw new AppException(
        ENTAESDELIVERYPLAN.ERR_ENT_AES_DELIVERY_PLAN_FV_TARGET_SYSTEM_EMPTY);

    }

    if (details.targetCaseID == 0) {
      throw new AppException(
        ENTAESDELIVERYPLAN.ERR_ENT_AES_DELIVERY_PLAN_FV_TARGET_CASE_EMPTY);
    }

    if (details.configShareCaseID == 0) {
      throw new AppException(
        ENTAESDELIVERYPLAN.ERR_ENT_AES_DELIVERY_PLAN_FV_CONFIGSHARECASEID_EMPTY);
    }
  }
}
