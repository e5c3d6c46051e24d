// Stand-in for the host platform: participant data case settings.
package norvora.pdc.intf;

import norvora.pdc.struct.PDCEnabledFlag;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface PDCUtil {

  PDCEnabledFlag getPDCEnabledFlag() throws AppException, InformationalException;
}
