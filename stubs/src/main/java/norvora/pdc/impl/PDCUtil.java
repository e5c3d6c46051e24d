// Stand-in for the host platform: participant data case settings; enabled unless the setting norvora.pdc.enabled says otherwise.
package norvora.pdc.impl;

import norvora.pdc.struct.PDCEnabledFlag;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;

public class PDCUtil implements norvora.pdc.intf.PDCUtil {

  @Override
  public PDCEnabledFlag getPDCEnabledFlag() throws AppException, InformationalException {
    PDCEnabledFlag result = new PDCEnabledFlag();
    result.enabled = Configuration.getBooleanProperty("norvora.pdc.enabled", true);
    return result;
  }
}
