package norvora.aes.sl.observe.impl;

import com.google.inject.ImplementedBy;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Interface to call pull share set manual enactment process at end of the
 * transaction
 *
 */
@AccessLevel(AccessLevelType.EXTERNAL)
@ImplementedBy(DefaultAESShareSetPullManualEnactment.class)
public interface AESShareSetPullManualEnactment {

  /**
   * Processing done at end of the transaction.
   *
   * @return shareset id
   * @throws AppException
   *           Exception has occurred
   * @throws InformationalException
   *           Informational manager has informationals
   */
  long process() throws AppException, InformationalException;

}
