// Stand-in for the host platform: the service of verification items provided waiting to be shared.
package norvora.verification.sl.infrastructure.impl;

import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedDtls;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedDtlsList;
import norvora.verification.sl.infrastructure.struct.SharedVERItemProvidedKey;
import norvora.verification.sl.infrastructure.struct.TargetEvidenceDescriptorKey;

/**
 * Table SharedVERItemProvided.
 */
public class SharedVERItemProvided
  implements norvora.verification.sl.infrastructure.intf.SharedVERItemProvided {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, SharedVERItemProvidedDtls.class, DataAccess.kNoArg2Class, "insert",
    "SharedVERItemProvided", "insert", false, null, false, "sharedVERItemProvidedID", "", false));

  private static final DataAccess remove$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, SharedVERItemProvidedKey.class, DataAccess.kNoArg2Class, "remove",
    "SharedVERItemProvided", "remove", false, null, false));

  private static final DataAccess searchByEvidenceDescriptorID$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(SharedVERItemProvidedDtls.class, TargetEvidenceDescriptorKey.class,
      DataAccess.kNoArg2Class, "readmulti", "SharedVERItemProvided",
      "searchByEvidenceDescriptorID", false, "sharedVERItemProvidedID",
      DataAccess.kNoWhereClause));

  @Override
  public void insert(SharedVERItemProvidedDtls details)
    throws AppException, InformationalException {
    insert$da.execute(null, details);
  }

  @Override
  public void remove(SharedVERItemProvidedKey key) throws AppException, InformationalException {
    remove$da.execute(null, key);
  }

  @Override
  public SharedVERItemProvidedDtlsList searchByEvidenceDescriptorID(
    TargetEvidenceDescriptorKey key) throws AppException, InformationalException {
    SharedVERItemProvidedDtlsList result = new SharedVERItemProvidedDtlsList();
    searchByEvidenceDescriptorID$da.execute(null, key,
      new StandardReadmultiOperation<>(Configuration.getReadMultiMax(), result.dtls, false), false);
    return result;
  }
}
