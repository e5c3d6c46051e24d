/*
 * Provides insert and search-by-share-set for AESShareSetPull rows, each tied to a share set
 * through AESShareSetKey. There is no preinsert hook, so insert writes details unchanged. The
 * search offers both a streaming ReadmultiOperation form and a list-returning form that uses the
 * configured read-multi maximum. Both operations use static DataAccess instances created at class
 * load.
 */
package norvora.aes.sl.entity.base;

import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.dataaccess.ReadmultiOperation;
import norvora.util.dataaccess.StandardReadmultiOperation;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;

/**
 * EJB Object for share set pull entity
 */
public abstract class AESShareSetPull implements
  norvora.aes.sl.entity.intf.AESShareSetPull {

  /**
   * The audit flag is read from Configuration once at class load, and shareSetPullID is the field
   * name given to the metadata.
   */
  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass,
    norvora.aes.sl.entity.struct.AESShareSetPullDtls.class,
    DataAccess.kNoArg2Class, "insert", "AESShareSetPull", "insert",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareSetPull.insert",
      false), null, false, "shareSetPullID", "", false));

  @Override
  public void insert(norvora.aes.sl.entity.struct.AESShareSetPullDtls details)
    throws AppException, InformationalException {
    insert$da.execute(null, details);

  }

  /**
   * This is a generated readmulti with no order or where clause added, so row order is not fixed.
   */
  private static final DataAccess searchByShareSetID$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    norvora.aes.sl.entity.struct.AESShareSetPullDtls.class,
    norvora.aes.sl.entity.struct.AESShareSetKey.class,
    DataAccess.kNoArg2Class, "readmulti", "AESShareSetPull",
    "searchByShareSetID",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareSetPull.searchByShareSetID",
      false), DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  @Override
  public void searchByShareSetID(
    norvora.aes.sl.entity.struct.AESShareSetKey key, ReadmultiOperation<norvora.aes.sl.entity.struct.AESShareSetPullDtls> rmop)
    throws AppException, InformationalException {
    searchByShareSetID$da.execute(null, key, rmop, false);
  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareSetPullDtlsList searchByShareSetID(
    norvora.aes.sl.entity.struct.AESShareSetKey key)
    throws AppException, InformationalException {
    // A fresh list is made on each call and filled through result.dtls, so an empty search yields
    // an empty list.
    final norvora.aes.sl.entity.struct.AESShareSetPullDtlsList result = new norvora.aes.sl.entity.struct.AESShareSetPullDtlsList();

    searchByShareSetID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(), result.dtls, false),
      false);

    return result;

  }

}
