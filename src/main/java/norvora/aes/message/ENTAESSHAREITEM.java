/*
 * Defines catalog entries for field validation messages of the share item entity, eight in all,
 * one key per constant. Each CatEntry takes this class's fully qualified name as its catalog and a
 * key string spelled like the field name. The entry carries the key string, not the field name, so
 * renaming a field leaves its key unchanged.
 */
package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Validation messages of the share item entity.
 */
public final class ENTAESSHAREITEM {

  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_CONCERNROLEID_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_CONCERNROLEID_EMPTY");

  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCEID_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCEID_EMPTY");

  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCE_TYPE_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCE_TYPE_EMPTY");

  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_RECORD_ORDER_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_RECORD_ORDER_EMPTY");

  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_OBJECT_ID_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_OBJECT_ID_EMPTY");

  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_TYPE_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_TYPE_EMPTY");

  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCE_STATUS_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCE_STATUS_EMPTY");

  /**
   * The key text matches the field name exactly; a typo in either string would point to a
   * different catalog key.
   */
  public static final CatEntry ERR_ENT_AES_SHARE_ITEM_FV_SOURCE_CASE_ID_EMPTY = new CatEntry("norvora.aes.message.ENTAESSHAREITEM", "ERR_ENT_AES_SHARE_ITEM_FV_SOURCE_CASE_ID_EMPTY");
}
