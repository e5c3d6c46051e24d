package norvora.aes.sl.callback.impl;

import com.google.inject.ImplementedBy;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Interface of the callback process after the evidence broker event has been
 * consumed successfully by the advanced evidence sharing processor.
 */
@AccessLevel(AccessLevelType.INTERNAL)
@ImplementedBy(AESCallbackImpl.class)
public interface AESCallback {

  /**
   * Executes the default implementation for the callback.
   *
   * @param shareSetKey
   *          key of shareSet entity having processed successfully
   * @throws AppException
   *           Generic Exception Signature.
   * @throws InformationalException
   *           Generic Exception Signature.
   */
  public void callBack(AESShareSetKey shareSetKey)
    throws AppException, InformationalException;
}
