// Stand-in for the host platform: the user service.
package norvora.core.sl.intf;

import norvora.core.struct.UserFullname;
import norvora.core.struct.UsersKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface UserAccess {

  String getUserType(UsersKey key) throws AppException, InformationalException;

  UserFullname getFullName(UsersKey key) throws AppException, InformationalException;
}
