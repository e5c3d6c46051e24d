/*
 * Provides the database operations for actioned evidence records: an insert, a multi-row search by
 * delivery plan key, and a single-row read of a delivery plan ID by evidence ID and type. Each
 * operation runs through a static DataAccess built once, at class load, from metadata naming the
 * operation kind, the entity, and the method. Each one's audit-trail flag is also read from
 * Configuration only at that point, defaulting to false. The search and read methods are overload
 * families that share one DataAccess and differ only in which arguments the caller supplies and
 * which are filled with defaults.
 */
package norvora.aes.sl.entity.base;

import norvora.aes.sl.entity.struct.AESActionedEvidenceDtls;
import norvora.aes.sl.entity.struct.AESActionedEvidenceDtlsList;
import norvora.aes.sl.entity.struct.AESDeliveryPlanKey;
import norvora.aes.sl.entity.struct.DeliveryPlanID;
import norvora.aes.sl.entity.struct.EvidenceIDAndType;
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
 * Entity class which represents the various table operations available for the
 * underlying database table.
 *
 */
public abstract class AESActionedEvidence implements
  norvora.aes.sl.entity.intf.AESActionedEvidence {

  /**
   * DataAccess structure
   */
  private final static DataAccess insert$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(
      DataAccess.kNoResultClass, AESActionedEvidenceDtls.class,
      DataAccess.kNoArg2Class, "insert", "AESActionedEvidence", "insert",
      Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESActionedEvidence.insert",
        false), null, false, "actionedEvidenceID", "", false));

  /**
   * {@inheritDoc}<br>
   * Db Method name:
   *
   * <pre>
   * insert
   * </pre>
   *
   */
  @Override
  public void insert(AESActionedEvidenceDtls details)
    throws AppException, InformationalException {
    // The first execute slot takes a NotFoundIndicator in the read methods; insert passes null
    // there and hands over the details as the only argument.
    insert$da.execute(null, details);
  }

  /**
   * DataAccess structure
   */
  private final static DataAccess searchByDeliveryPlanID$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(AESActionedEvidenceDtls.class,
      AESDeliveryPlanKey.class, DataAccess.kNoArg2Class, "readmulti",
      "AESActionedEvidence", "searchByDeliveryPlanID",
      Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESActionedEvidence.searchByDeliveryPlanID",
        false), DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  /**
   * {@inheritDoc}<br>
   * Db Method name:
   *
   * <pre>
   * searchByDeliveryPlanID
   * </pre>
   *
   */
  @Override
  public void searchByDeliveryPlanID(AESDeliveryPlanKey key,
    ReadmultiOperation<AESActionedEvidenceDtls> rmop)
    throws AppException, InformationalException {
    // Rows are delivered to the caller's ReadmultiOperation, so the caller decides how they are
    // collected or limited.
    searchByDeliveryPlanID$da.execute(null, key, rmop, false);
  }

  /**
   * {@inheritDoc}<br>
   * Db Method name:
   *
   * <pre>
   * searchByDeliveryPlanID
   * </pre>
   *
   */
  @Override
  public AESActionedEvidenceDtlsList searchByDeliveryPlanID(
    AESDeliveryPlanKey key)
    throws AppException, InformationalException {
    // The list created here owns the dtls collection that the operation below fills.
    AESActionedEvidenceDtlsList result = new AESActionedEvidenceDtlsList();
    // Wraps result.dtls in a StandardReadmultiOperation capped at Configuration.getReadMultiMax(),
    // so this overload is the streaming one above with a ready-made collector.
    searchByDeliveryPlanID$da.execute(null, key,
      new StandardReadmultiOperation<AESActionedEvidenceDtls>(
        Configuration.getReadMultiMax(), result.dtls, false),
      false);
    // Holds only the rows appended by the operation, and stays as constructed if none were found.
    return result;
  }

  /**
   * DataAccess structure
   */
  private final static DataAccess readDeliveryPlanIDByEvidenceIDAndType$da =
    DataAccessFactory.newInstance(new DatabaseMetaData(DeliveryPlanID.class,
      EvidenceIDAndType.class, DataAccess.kNoArg2Class, "nsread",
      "AESActionedEvidence", "readDeliveryPlanIDByEvidenceIDAndType",
      Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESActionedEvidence.readDeliveryPlanIDByEvidenceIDAndType",
        false), null, false));

  /**
   * {@inheritDoc}<br>
   * Db Method name:
   *
   * <pre>
   * readDeliveryPlanIDByEvidenceIDAndType
   * </pre>
   *
   */
  @Override
  public DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(
    EvidenceIDAndType key, boolean forUpdate)
    throws AppException, InformationalException {
    // The caller's forUpdate flag is passed through, and the cast is needed because execute does
    // not return DeliveryPlanID directly.
    DeliveryPlanID result =
      (DeliveryPlanID) readDeliveryPlanIDByEvidenceIDAndType$da.execute(null,
        key, forUpdate);
    return result;
  }

  /**
   * {@inheritDoc}<br>
   * Db Method name:
   *
   * <pre>
   * readDeliveryPlanIDByEvidenceIDAndType
   * </pre>
   *
   */
  @Override
  public DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(
    NotFoundIndicator nfIndicator, EvidenceIDAndType key, boolean forUpdate)
    throws AppException, InformationalException {
    // Same read as above, but the caller supplies the NotFoundIndicator instead of null.
    DeliveryPlanID result =
      (DeliveryPlanID) readDeliveryPlanIDByEvidenceIDAndType$da.execute(
        nfIndicator, key, forUpdate);
    return result;
  }

  /**
   * {@inheritDoc}<br>
   * Db Method name:
   *
   * <pre>
   * readDeliveryPlanIDByEvidenceIDAndType
   * </pre>
   *
   */
  @Override
  public DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(
    EvidenceIDAndType key)
    throws AppException, InformationalException {
    // Convenience form with no indicator and forUpdate fixed to false.
    DeliveryPlanID result =
      (DeliveryPlanID) readDeliveryPlanIDByEvidenceIDAndType$da.execute(null,
        key, false);
    return result;
  }

  /**
   * {@inheritDoc}<br>
   * Db Method name:
   *
   * <pre>
   * readDeliveryPlanIDByEvidenceIDAndType
   * </pre>
   *
   */
  @Override
  public DeliveryPlanID readDeliveryPlanIDByEvidenceIDAndType(
    NotFoundIndicator nfIndicator, EvidenceIDAndType key)
    throws AppException, InformationalException {
    // Caller-supplied indicator with forUpdate fixed to false; the four overloads cover every
    // combination of the two optional arguments.
    DeliveryPlanID result =
      (DeliveryPlanID) readDeliveryPlanIDByEvidenceIDAndType$da.execute(
        nfIndicator, key, false);
    return result;
  }
}
