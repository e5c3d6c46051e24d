package norvora.aes.sl.bor.impl;

import com.google.inject.ImplementedBy;

import norvora.aes.sl.entity.struct.AESShareSetKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

/**
 * Guice uses BusinessObjectResolutionImpl when no explicit binding for this interface is
 * configured.
 */
@ImplementedBy(BusinessObjectResolutionImpl.class)
public interface BusinessObjectResolution {

  /**
   * Starts resolution process for evidence records using the evidence broker
   * interface.
   *
   * @param key share set key
   * @throws AppException Generic exception thrown by the application.
   * @throws InformationalException Informative exception
   */
  public void execute(AESShareSetKey key)
    throws AppException, InformationalException;

}
