// Stand-in for the host platform: the concern role entity over the ConcernRole table.
package norvora.core.impl;

import norvora.core.struct.ConcernRoleAlternateReadKey;
import norvora.core.struct.ConcernRoleDtls;
import norvora.core.struct.ConcernRoleKey;
import norvora.core.struct.ConcernRoleNameDetails;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public class ConcernRole implements norvora.core.intf.ConcernRole {

  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    ConcernRoleDtls.class, ConcernRoleKey.class, DataAccess.kNoArg2Class, "read", "ConcernRole",
    "read", false, null, false));

  private static final DataAccess readByAlternateID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(ConcernRoleDtls.class, ConcernRoleAlternateReadKey.class,
      DataAccess.kNoArg2Class, "read", "ConcernRole", "readByAlternateID", false, null, false));

  private static final DataAccess readConcernRoleName$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(ConcernRoleNameDetails.class, ConcernRoleKey.class,
      DataAccess.kNoArg2Class, "nsread", "ConcernRole", "readConcernRoleName", false, null,
      false));

  @Override
  public ConcernRoleDtls read(ConcernRoleKey key) throws AppException, InformationalException {
    return (ConcernRoleDtls) read$da.execute(null, key, false);
  }

  @Override
  public ConcernRoleDtls readByAlternateID(ConcernRoleAlternateReadKey key)
    throws AppException, InformationalException {
    return (ConcernRoleDtls) readByAlternateID$da.execute(null, key, false);
  }

  @Override
  public ConcernRoleNameDetails readConcernRoleName(ConcernRoleKey key)
    throws AppException, InformationalException {
    return (ConcernRoleNameDetails) readConcernRoleName$da.execute(null, key, false);
  }
}
