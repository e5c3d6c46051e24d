/*
 * Provides storage operations for AESShareItem rows, which are items that belong to a share set
 * and carry a source case. Insert first calls the abstract preinsert hook supplied by a concrete
 * subclass, then writes the row. Status changes go through a separate nsmodify keyed by
 * AESShareItemKey. The four read overloads differ only in whether a NotFoundIndicator is passed
 * and whether forUpdate is set. Searches by share set or by source case each offer a streaming
 * form and a list-returning form, and all database work goes through static DataAccess instances
 * built at class load.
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
 * Entity object for share item for share.
 */
public abstract class AESShareItem implements norvora.aes.sl.entity.intf.AESShareItem {

  /**
   * Subclass hook that insert runs before the row is written. Any change it makes to details is
   * what gets stored, and an exception it throws stops the insert.
   */
  protected abstract void preinsert(norvora.aes.sl.entity.struct.AESShareItemDtls details)
      throws AppException, InformationalException;

  /**
   * The audit flag comes from a Configuration property read once at class load, so later changes
   * to that property are not seen by this operation.
   */
  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, norvora.aes.sl.entity.struct.AESShareItemDtls.class,
    DataAccess.kNoArg2Class, "insert", "AESShareItem", "insert",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareItem.insert",
      false), null, true, "shareItemID", "", true));

  @Override
  public void insert(norvora.aes.sl.entity.struct.AESShareItemDtls details)
    throws AppException, InformationalException {
    // Order matters here: preinsert must see details before insert$da sends them, or values it
    // sets would not be stored.
    preinsert(details);

    insert$da.execute(null, details);

  }

  /**
   * Pairs AESShareItemKey, which names the row, with StatusAndVersion, which holds the new values,
   * as an nsmodify operation.
   */
  private static final DataAccess modifyStatus$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass,
    norvora.aes.sl.entity.struct.AESShareItemKey.class,
    norvora.aes.sl.entity.struct.StatusAndVersion.class, "nsmodify",
    "AESShareItem", "modifyStatus",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareItem.modifyStatus",
      false), null, true, true));

  @Override
  public void modifyStatus(
    norvora.aes.sl.entity.struct.AESShareItemKey key,
    norvora.aes.sl.entity.struct.StatusAndVersion details)
    throws AppException, InformationalException {
    modifyStatus$da.execute(null, key, details);

  }

  private static final DataAccess searchByShareSetID$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    norvora.aes.sl.entity.struct.AESShareItemDtls.class,
    norvora.aes.sl.entity.struct.AESShareSetKey.class,
    DataAccess.kNoArg2Class, "readmulti", "AESShareItem",
    "searchByShareSetID",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareItem.searchByShareSetID",
      false), DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  @Override
  public void searchByShareSetID(
    norvora.aes.sl.entity.struct.AESShareSetKey key, ReadmultiOperation<norvora.aes.sl.entity.struct.AESShareItemDtls> rmop)
    throws AppException, InformationalException {
    // Streams the items of one share set into rmop without building a list.
    searchByShareSetID$da.execute(null, key, rmop, false);
  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareItemDtlsList searchByShareSetID(
    norvora.aes.sl.entity.struct.AESShareSetKey key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESShareItemDtlsList result = new norvora.aes.sl.entity.struct.AESShareItemDtlsList();

    // Rows land in result.dtls through a StandardReadmultiOperation given the configured
    // read-multi maximum.
    searchByShareSetID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(), result.dtls, false),
      false);

    return result;

  }

  /**
   * This one read operation serves all four read overloads, which vary only in the
   * NotFoundIndicator and forUpdate values they pass.
   */
  private static final DataAccess read$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    norvora.aes.sl.entity.struct.AESShareItemDtls.class,
    norvora.aes.sl.entity.struct.AESShareItemKey.class,
    DataAccess.kNoArg2Class, "read", "AESShareItem", "read",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareItem.read",
      false), null, false));

  @Override
  public norvora.aes.sl.entity.struct.AESShareItemDtls read(
    norvora.aes.sl.entity.struct.AESShareItemKey key, boolean forUpdate)
    throws AppException, InformationalException {
    // Passes null for the indicator, leaving not-found handling to DataAccess. The cast relies on
    // the metadata's result class being AESShareItemDtls.
    final norvora.aes.sl.entity.struct.AESShareItemDtls result = (norvora.aes.sl.entity.struct.AESShareItemDtls) read$da.execute(null, key, forUpdate);

    return result;

  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareItemDtls read(
    NotFoundIndicator nfIndicator,
    norvora.aes.sl.entity.struct.AESShareItemKey key, boolean forUpdate)
    throws AppException, InformationalException {
    // Differs from the overload above only by passing the caller's nfIndicator instead of null.
    final norvora.aes.sl.entity.struct.AESShareItemDtls result = (norvora.aes.sl.entity.struct.AESShareItemDtls) read$da.execute(nfIndicator, key, forUpdate);

    return result;

  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareItemDtls read(
    norvora.aes.sl.entity.struct.AESShareItemKey key)
    throws AppException, InformationalException {
    // Shorthand for read(key, false), with forUpdate fixed to false.
    final norvora.aes.sl.entity.struct.AESShareItemDtls result = (norvora.aes.sl.entity.struct.AESShareItemDtls) read$da.execute(null, key, false);

    return result;

  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareItemDtls read(
    NotFoundIndicator nfIndicator,
    norvora.aes.sl.entity.struct.AESShareItemKey key)
    throws AppException, InformationalException {
    // Shorthand for read(nfIndicator, key, false).
    final norvora.aes.sl.entity.struct.AESShareItemDtls result = (norvora.aes.sl.entity.struct.AESShareItemDtls) read$da.execute(nfIndicator, key, false);

    return result;

  }

  /**
   * Finds items by source case with no extra order or where clause, so the order of the returned
   * rows is not fixed.
   */
  private static final DataAccess searchBySourceCaseID$da = DataAccessFactory
      .newInstance(new DatabaseMetaData(
          norvora.aes.sl.entity.struct.AESShareItemDtls.class,
          norvora.aes.sl.entity.struct.SourceCaseID.class, DataAccess.kNoArg2Class,
          "readmulti", "AESShareItem", "searchBySourceCaseID",
          Configuration
              .getBooleanProperty(
                "norvora.audit.audittrail.norvora.aes.sl.entity.AESShareItem.searchBySourceCaseID",
                false), DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  @Override
  public void searchBySourceCaseID(
    norvora.aes.sl.entity.struct.SourceCaseID key, ReadmultiOperation<norvora.aes.sl.entity.struct.AESShareItemDtls> rmop)
    throws AppException, InformationalException {
    searchBySourceCaseID$da.execute(null, key, rmop, false);
  }

  @Override
  public norvora.aes.sl.entity.struct.AESShareItemDtlsList searchBySourceCaseID(
    norvora.aes.sl.entity.struct.SourceCaseID key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESShareItemDtlsList result = new norvora.aes.sl.entity.struct.AESShareItemDtlsList();

    searchBySourceCaseID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(), result.dtls, false),
      false);

    return result;

  }

}
