package norvora.aes.sl.complete.impl;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Interface with operation to complete shareSet once the processing is finished.
 */
@AccessLevel(AccessLevelType.INTERNAL)
public interface CompleteShareSet {

  /**
   * Completes the ShareSet processing.
   *
   * @param key
   *          shareSet Key
   * @throws AppException
   *           When the workflow cannot start
   * @throws InformationalException
   *           Not thrown.
   */
  public void complete(AESShareSetKey key)
    throws AppException, InformationalException;
}
