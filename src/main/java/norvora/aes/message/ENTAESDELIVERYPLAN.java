/*
 * Defines catalog entries for validation messages of the delivery plan entity; each CatEntry uses
 * this class's fully qualified name as catalog and a key spelled like the field.
 */
package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Validation messages of the delivery plan entity.
 */
public final class ENTAESDELIVERYPLAN {

  public static final CatEntry ERR_ENT_AES_DELIVERY_PLAN_FV_TARGET_SYSTEM_EMPTY = new CatEntry("norvora.aes.message.ENTAESDELIVERYPLAN", "ERR_ENT_AES_DELIVERY_PLAN_FV_TARGET_SYSTEM_EMPTY");

  public static final CatEntry ERR_ENT_AES_DELIVERY_PLAN_FV_TARGET_CASE_EMPTY = new CatEntry("norvora.aes.message.ENTAESDELIVERYPLAN", "ERR_ENT_AES_DELIVERY_PLAN_FV_TARGET_CASE_EMPTY");

  public static final CatEntry ERR_ENT_AES_DELIVERY_PLAN_FV_CONFIGSHARECASEID_EMPTY = new CatEntry("norvora.aes.message.ENTAESDELIVERYPLAN", "ERR_ENT_AES_DELIVERY_PLAN_FV_CONFIGSHARECASEID_EMPTY");
}
