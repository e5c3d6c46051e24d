package norvora.aes.sl.observe.impl;

import com.google.inject.Inject;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Implementation class for processing pull from share set logic for manually
 * added recipient cases at end of the transaction
 *
 */
public class DefaultAESShareSetPullManualEnactment implements AESShareSetPullManualEnactment {

  @Inject
  private AESShareSetPullTracker aesShareSetPullTracker;

  @Override
  public long process()
    throws AppException, InformationalException {

    // Uses the transaction's pull tracker and returns 0 when no recipient roles are pending.
    return aesShareSetPullTracker.processWithoutEnacting();
  }

}
