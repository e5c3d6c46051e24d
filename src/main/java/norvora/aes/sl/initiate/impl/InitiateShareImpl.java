/*
 * Starts sharing for a share set. It sets the set's status to INPROGRESS through UpdateStatusUtil,
 * then sends AESLogging a trace message with the share set ID and the current date-time.
 */
package norvora.aes.sl.initiate.impl;

import norvora.aes.codetable.AESSHARESETSTATUS;
import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.aes.sl.impl.AESLogging;
import norvora.aes.sl.impl.UpdateStatusUtil;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.DateTime;

/**
 * Class to update the share set status to inprogress.
 *
 */
public class InitiateShareImpl implements InitiateShare  {

  /*
   * (non-Javadoc)
   *
   * @see norvora.aes.sl.initiate.impl.InitiateShare#initiate(norvora.aes.sl.entity.struct.AESShareSetKey)
   */
  @Override
  public void initiate(AESShareSetKey aesShareSetKey)
    throws AppException,
    InformationalException {
    // update status to inprogress
    new UpdateStatusUtil().updateShareSetStatus(aesShareSetKey,
      AESSHARESETSTATUS.INPROGRESS);

    // Logging comes after the status update, so an exception from the update leaves no trace
    // message.
    new AESLogging().isAESTraceOnLogMessage(
      "Finished calculating Share Items And Deliver Plan "
        + aesShareSetKey.shareSetID,
      DateTime.getCurrentDateTime().toString());}

}
