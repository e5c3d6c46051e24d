/*
 * Fills audit and state fields before a share set is inserted: preinsert overwrites createdBy with
 * the transaction's program user, createdDateTime with the current time, and status with OPEN,
 * performing no validation.
 */
package norvora.aes.sl.entity.impl;

import norvora.aes.codetable.AESSHARESETSTATUS;
import norvora.aes.sl.entity.struct.AESShareSetDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.DateTime;

public abstract class AESShareSet extends norvora.aes.sl.entity.base.AESShareSet {

  @Override
  protected void preinsert(AESShareSetDtls details)
    throws AppException, InformationalException {

    details.createdBy = TransactionInfo.getProgramUser();

    details.createdDateTime = DateTime.getCurrentDateTime();

    details.status = AESSHARESETSTATUS.OPEN;
  }
}
