/*
 * Enforces share item insert rules: preinsert validates the details and then forces status to
 * OPEN, discarding any status the caller supplied.
 */
package norvora.aes.sl.entity.impl;

import norvora.aes.codetable.AESSHAREITEMSTATUS;
import norvora.aes.message.ENTAESSHAREITEM;
import norvora.aes.sl.entity.struct.AESShareItemDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public abstract class AESShareItem extends norvora.aes.sl.entity.base.AESShareItem {

  @Override
  protected void preinsert(AESShareItemDtls details)
    throws AppException, InformationalException {

    validate(details);
    // Set after validate, so a record that fails validation keeps its original status.
    details.status = AESSHAREITEMSTATUS.OPEN;
  }

  @Override
  public void validate(AESShareItemDtls details)
    throws AppException, InformationalException {

    // Eight checks run in fixed order and the first failing one throws, so a record missing
    // several fields reports only the earliest, e.g. concernRoleID before evidenceID.
    if (details.concernRoleID == 0L) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_CONCERNROLEID_EMPTY);
    }

    if (details.evidenceID == 0L) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCEID_EMPTY);
    }

    if (details.evidenceType.trim().length() == 0) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCE_TYPE_EMPTY);
    }

    // Only exactly zero is rejected; a negative recordOrder or objectID passes.
    if (details.recordOrder == 0) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_RECORD_ORDER_EMPTY);
    }

    if (details.objectID == 0) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_OBJECT_ID_EMPTY);
    }

    // String fields fail when blank after trimming, so "  " is treated as empty.
    if (details.type.trim().length() == 0) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_TYPE_EMPTY);
    }

    if (details.evidenceStatus.trim().length() == 0) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_EVIDENCE_STATUS_EMPTY);
    }

    if (details.sourceCaseID == 0L) {
      throw new AppException(
        ENTAESSHAREITEM.ERR_ENT_AES_SHARE_ITEM_FV_SOURCE_CASE_ID_EMPTY);
    }
  }
}
