// Stand-in for the host platform: the participant name service.
package norvora.core.sl.intf;

import norvora.core.sl.struct.NameAndAgeDetails;
import norvora.core.struct.ConcernRoleKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface AlternateName {

  NameAndAgeDetails getNameAndAge(ConcernRoleKey key) throws AppException, InformationalException;
}
