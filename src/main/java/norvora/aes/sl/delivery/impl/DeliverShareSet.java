package norvora.aes.sl.delivery.impl;

import com.google.inject.ImplementedBy;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;

/**
 * Interface for delivering a set of Evidence
 * objects to a target Interested party.
 */
@AccessLevel(AccessLevelType.INTERNAL)
@ImplementedBy(DeliverShareSetImpl.class)
public interface DeliverShareSet {

  /**
   * Executes delivering a set of Evidence objects to
   * a target Interested party.
   *
   * @param shareSetKey the Share Set ID.
   *
   * @throws AppException
   * if an application exception occurs while processing.
   *
   * @throws InformationalException
   * if an informational exception occurs while processing.
   */
  void execute(AESShareSetKey shareSetKey) throws AppException,
    InformationalException;
}
