/*
 * Defines catalog entries for validation messages of the logically equivalent sharing rules file;
 * each CatEntry uses this class's qualified name as catalog and the field name as key.
 */
package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Validation messages of the logically equivalent sharing rules file.
 */
public final class ENTAESXMLSHARINGRULES {

  public static final CatEntry ERR_ENT_AES_XML_SHARING_RULES_FV_NOT_ATTACHED = new CatEntry("norvora.aes.message.ENTAESXMLSHARINGRULES", "ERR_ENT_AES_XML_SHARING_RULES_FV_NOT_ATTACHED");

  public static final CatEntry ERR_ENT_AES_XML_SHARING_RULES_FV_NOT_VALID = new CatEntry("norvora.aes.message.ENTAESXMLSHARINGRULES", "ERR_ENT_AES_XML_SHARING_RULES_FV_NOT_VALID");
}
