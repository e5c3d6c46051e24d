// Stand-in for the host platform: the user service over the Users table; a user with no row is an internal user named by the user name.
package norvora.core.sl.impl;

import norvora.core.struct.UserFullname;
import norvora.core.struct.UsersDtls;
import norvora.core.struct.UsersKey;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.NotFoundIndicator;

public class UserAccess implements norvora.core.sl.intf.UserAccess {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    UsersDtls.class, UsersKey.class, DataAccess.kNoArg2Class, "read", "Users", "read", false,
    null, false));

  @Override
  public String getUserType(UsersKey key) throws AppException, InformationalException {
    return readUser(key).userType;
  }

  @Override
  public UserFullname getFullName(UsersKey key) throws AppException, InformationalException {
    UserFullname result = new UserFullname();
    result.fullname = readUser(key).fullname;
    return result;
  }

  private static UsersDtls readUser(UsersKey key) throws AppException {
    NotFoundIndicator notFound = new NotFoundIndicator();
    UsersDtls user = (UsersDtls) read$da.execute(notFound, key, false);
    if (notFound.isNotFound()) {
      user = new UsersDtls();
      user.userName = key.userName;
      user.fullname = key.userName;
      user.userType = "INTERNAL";
    }
    return user;
  }
}
