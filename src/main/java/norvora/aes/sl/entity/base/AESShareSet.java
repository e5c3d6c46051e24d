/*
 * Provides storage operations for AESShareSet rows, the parent records that AESShareItem rows join
 * to through shareSetID. Insert runs the abstract preinsert hook before writing. Status and error
 * message ID are changed by two separate nsmodify operations that share the AESShareSetKey key
 * type. The four read overloads share one read operation, and searchBySourceCaseID finds sets
 * through a hand-written join to AESSHAREITEM. Each DataAccess is static and built once when the
 * class loads.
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
import norvora.util.type.NotFoundIndicator;

/**
 * EJB Object for share set entity.
 */
public abstract class AESShareSet implements norvora.aes.sl.entity.intf.AESShareSet {

  /**
   * Subclass hook that insert calls first. Edits it makes to details are stored, and an exception
   * from it prevents the insert.
   */
  protected abstract void preinsert(norvora.aes.sl.entity.struct.AESShareSetDtls details)
    throws AppException, InformationalException;

  /**
   * The audit flag is read from Configuration once at class load, and shareSetID is the field name
   * given to the metadata.
   */
  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, norvora.aes.sl.entity.struct.AESShareSetDtls.class,
    DataAccess.kNoArg2Class, "insert", "AESShareSet", "insert",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareSet.insert",
      false), null, true, "shareSetID", "", true));

  @Override
  public void insert(norvora.aes.sl.entity.struct.AESShareSetDtls details)
    throws AppException, InformationalException {
    // This call must come before insert$da.execute so that preinsert's changes reach the database.
    preinsert(details);

    insert$da.execute(null, details);

  }

  /**
   * Status update addressed by AESShareSetKey, with the new status and a version value carried
   * together in StatusAndVersion.
   */
  private static final DataAccess modifyStatus$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass,
    norvora.aes.sl.entity.struct.AESShareSetKey.class,
    norvora.aes.sl.entity.struct.StatusAndVersion.class, "nsmodify",
    "AESShareSet", "modifyStatus",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareSet.modifyStatus",
      false), null, true, true));

  @Override
  public void modifyStatus(
    norvora.aes.sl.entity.struct.AESShareSetKey key,
    norvora.aes.sl.entity.struct.StatusAndVersion details)
    throws AppException, InformationalException {
    modifyStatus$da.execute(null, key, details);

  }

  /**
   * Shared by all four read overloads, which differ only in the NotFoundIndicator and forUpdate
   * values they pass.
   */
  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    norvora.aes.sl.entity.struct.AESShareSetDtls.class,
    norvora.aes.sl.entity.struct.AESShareSetKey.class,
    DataAccess.kNoArg2Class, "read", "AESShareSet", "read",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareSet.read",
      false), null, false));

  @Override
  public norvora.aes.sl.entity.struct.AESShareSetDtls read(
    norvora.aes.sl.entity.struct.AESShareSetKey key, boolean forUpdate)
    throws AppException, InformationalException {
    // A null indicator leaves not-found handling to DataAccess. The cast matches the
    // AESShareSetDtls result class above.
    final norvora.aes.sl.entity.struct.AESShareSetDtls result = (norvora.aes.sl.entity.struct.AESShareSetDtls) read$da.execute(null, key, forUpdate);

    return result;

  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareSetDtls read(
    NotFoundIndicator nfIndicator,
    norvora.aes.sl.entity.struct.AESShareSetKey key, boolean forUpdate)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESShareSetDtls result = (norvora.aes.sl.entity.struct.AESShareSetDtls) read$da.execute(nfIndicator, key, forUpdate);

    return result;

  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareSetDtls read(
    norvora.aes.sl.entity.struct.AESShareSetKey key)
    throws AppException, InformationalException {
    // Equivalent to read(key, false).
    final norvora.aes.sl.entity.struct.AESShareSetDtls result = (norvora.aes.sl.entity.struct.AESShareSetDtls) read$da.execute(null, key, false);

    return result;

  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareSetDtls read(
    NotFoundIndicator nfIndicator,
    norvora.aes.sl.entity.struct.AESShareSetKey key)
    throws AppException, InformationalException {
    // Equivalent to read(nfIndicator, key, false).
    final norvora.aes.sl.entity.struct.AESShareSetDtls result = (norvora.aes.sl.entity.struct.AESShareSetDtls) read$da.execute(nfIndicator, key, false);

    return result;

  }

  /**
   * Kept separate from modifyStatus so the error message ID can be set without supplying a status.
   * Its details struct also carries a version.
   */
  private static final DataAccess modifyErrorMessageID$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass,
    norvora.aes.sl.entity.struct.AESShareSetKey.class,
    norvora.aes.sl.entity.struct.ErrorMessageIDAndVersion.class, "nsmodify",
    "AESShareSet", "modifyErrorMessageID",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareSet.modifyErrorMessageID",
      false), null, true, true));

  @Override
  public void modifyErrorMessageID(
    norvora.aes.sl.entity.struct.AESShareSetKey key,
    norvora.aes.sl.entity.struct.ErrorMessageIDAndVersion details)
    throws AppException, InformationalException {
    modifyErrorMessageID$da.execute(null, key, details);

  }

  /**
   * Joins each set to its items and keeps the sets that have an item with the given source case,
   * so a set with several such items is returned once per item. Example: set s1 with items i1 and
   * i2 both from case k, plus set s2 with one item from k, yields s1 twice and s2 once.
   */
  private static final String searchBySourceCaseID$SQLString = "" + 
    "SELECT" +
    "    A.shareSetID, " +
    "  A.createdBy, " +
    "  A.createdDateTime, " +
    "  A.status, " +
    "   A.errorMessageID, " +
    "  A.callbackID, " +
    "  A.shareType " +
    "   INTO " +
    "  :shareSetID, " +
    "  :createdBy, " +
    "  :createdDateTime, " +
    "  :status, " +
    "    :errorMessageID, " +
    "  :callbackID, " +
    "  :shareType " +
    "    " +
    "FROM" +
    "     AESShareSet A inner join AESSHAREITEM B ON A.SHARESETID = B.SHARESETID " +
    "  WHERE" +
    "    B.SOURCECASEID = :sourceCaseID;";
  /**
   * Registered as nsmulti over the SQL above, keyed by SourceCaseID, with no audit property
   * lookup.
   */
  private static final DataAccess searchBySourceCaseID$da = DataAccessFactory
      .newInstance(
        new DatabaseMetaData(
          norvora.aes.sl.entity.struct.AESShareSetDtls.class,
          norvora.aes.sl.entity.struct.SourceCaseID.class, DataAccess.kNoArg2Class,
          "nsmulti", "AESShareSet", "searchBySourceCaseID",
          false, searchBySourceCaseID$SQLString));

  @Override
  public void searchBySourceCaseID(
    norvora.aes.sl.entity.struct.SourceCaseID key, ReadmultiOperation<norvora.aes.sl.entity.struct.AESShareSetDtls> rmop)
    throws AppException, InformationalException {
    // Streams the joined rows into rmop, duplicates included.
    searchBySourceCaseID$da.execute(null, key, rmop, false);
  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareSetDtlsList searchBySourceCaseID(
    norvora.aes.sl.entity.struct.SourceCaseID key)
    throws AppException, InformationalException {
    // A new list is made on each call and filled in place through result.dtls, so no matches give
    // an empty list.
    final norvora.aes.sl.entity.struct.AESShareSetDtlsList result = new norvora.aes.sl.entity.struct.AESShareSetDtlsList();

    searchBySourceCaseID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(), result.dtls, false),
      false);

    return result;

  }

}
