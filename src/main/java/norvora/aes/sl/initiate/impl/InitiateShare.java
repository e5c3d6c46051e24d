package norvora.aes.sl.initiate.impl;

import com.google.inject.ImplementedBy;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Class to update the share set status to inprogress.
 *
 */
@AccessLevel (AccessLevelType.INTERNAL)
@ImplementedBy (InitiateShareImpl.class)
public interface InitiateShare {

  /**
   * Update the share set status to inprogress
   * 
   * @param aesShareSetKey
   * @throws AppException
   * @throws InformationalException
   */
  void initiate (final AESShareSetKey aesShareSetKey)
    throws AppException, InformationalException;

}
