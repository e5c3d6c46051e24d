/*
 * Defines catalog entries for errors raised while processing evidence sharing; each CatEntry pairs
 * this class's qualified name, as catalog, with a key spelled like the field.
 */
package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Error messages of evidence sharing processing.
 */
public final class BPOAESERRORMESSAGE {

  /**
   * The key string, not the field name, selects the text, so renaming a field alone leaves the
   * lookup unchanged.
   */
  public static final CatEntry ERR_AES_ACTIVATION_FAILURE_DUE_TO_DELIVERYPLAN_IN_RESILIENCE_MODE = new CatEntry("norvora.aes.message.BPOAESERRORMESSAGE", "ERR_AES_ACTIVATION_FAILURE_DUE_TO_DELIVERYPLAN_IN_RESILIENCE_MODE");

  public static final CatEntry ERR_AES_LOGICALLY_EQUIVALENT_CONFIG_RULE_PARSE_FAILURE = new CatEntry("norvora.aes.message.BPOAESERRORMESSAGE", "ERR_AES_LOGICALLY_EQUIVALENT_CONFIG_RULE_PARSE_FAILURE");

  public static final CatEntry ERR_AES_MISSING_MANDATORY_DATA = new CatEntry("norvora.aes.message.BPOAESERRORMESSAGE", "ERR_AES_MISSING_MANDATORY_DATA");

  public static final CatEntry ERR_AES_MISSING_MANDATORY_DATA_MULTI = new CatEntry("norvora.aes.message.BPOAESERRORMESSAGE", "ERR_AES_MISSING_MANDATORY_DATA_MULTI");
}
