package norvora.aes.sl.entity.base;

import norvora.aes.sl.entity.struct.AESDeliveryPlanDtls;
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
 * Base data access for the AESDeliveryPlan entity.
 */
public abstract class AESDeliveryPlan
  implements norvora.aes.sl.entity.intf.AESDeliveryPlan {

  /**
   * Auto Generated Pre Insert
   * 
   * @param details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  protected abstract void preinsert(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtls details)
    throws AppException, InformationalException;

  /**
   * Built once when the class loads, so the audit trail property is read only then. Changing the
   * property afterwards has no effect on this operation until the class is loaded again. The same
   * holds for every operation below that reads its flag from Configuration.
   */
  private final static DataAccess insert$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(DataAccess.kNoResultClass,
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      DataAccess.kNoArg2Class, "insert", "AESDeliveryPlan", "insert",
      Configuration
        .getBooleanProperty(
          "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.insert",
          false),
      null, true, "deliveryPlanID", "", true));

  /**
   * NAME: insert
   * <p>
   * 
   * Add a Delivery Plan object
   * 
   * @param details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void insert(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtls details)
    throws AppException, InformationalException {
    // preinsert runs before the insert, so any values it sets on details are the ones written. If
    // it throws, the insert is never executed.
    preinsert(details);
    AESDeliveryPlan.insert$da.execute(null, details);
  }

  /**
   * Takes only the fields carried by StatusAndVersion for the row chosen by key. This differs from
   * modify, which takes the whole AESDeliveryPlanDtls.
   */
  private final static DataAccess modifyStatus$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(DataAccess.kNoResultClass,
      norvora.aes.sl.entity.struct.AESDeliveryPlanKey.class,
      norvora.aes.sl.entity.struct.StatusAndVersion.class, "nsmodify",
      "AESDeliveryPlan", "modifyStatus", Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.modifyStatus",
        false),
      null, true, true));

  /**
   * NAME: modifyStatus
   * <p>
   * 
   * Update the status and version no of an existing delivery plan.
   * 
   * @param key
   * @param details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void modifyStatus(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key,
    final norvora.aes.sl.entity.struct.StatusAndVersion details)
    throws AppException, InformationalException {
    AESDeliveryPlan.modifyStatus$da.execute(null, key, details);
  }

  /**
   * Shared by all four read overloads below. They differ only in the not-found indicator and the
   * forUpdate value they pass.
   */
  private final static DataAccess read$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      norvora.aes.sl.entity.struct.AESDeliveryPlanKey.class,
      DataAccess.kNoArg2Class, "read", "AESDeliveryPlan", "read",
      Configuration
        .getBooleanProperty(
          "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.read",
          false),
      null, false));

  /**
   * NAME: read
   * <p>
   * 
   * Read a Delivery Plan Entitydetails structure
   * 
   * @param key
   * @param forUpdate
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtls read(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key,
    final boolean forUpdate) throws AppException, InformationalException {
    // A null indicator means no NotFoundIndicator is handed back to the caller. Use an overload
    // that takes one to learn of a missing record through it.
    final AESDeliveryPlanDtls result = (AESDeliveryPlanDtls) AESDeliveryPlan.read$da
      .execute(null, key, forUpdate);
    return result;
  }

  /**
   * NAME: read
   * <p>
   * 
   * Read a Delivery Plan Entitydetails structure
   * 
   * @param nfIndicator Indicator passed back if record NotFound
   * @param key
   * @param forUpdate
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtls read(
    final NotFoundIndicator nfIndicator,
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key,
    final boolean forUpdate) throws AppException, InformationalException {
    final AESDeliveryPlanDtls result = (AESDeliveryPlanDtls) AESDeliveryPlan.read$da
      .execute(nfIndicator, key, forUpdate);
    return result;
  }

  /**
   * NAME: read
   * <p>
   * 
   * Read a Delivery Plan Entitydetails structure
   * 
   * @param key
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtls read(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key)
    throws AppException, InformationalException {
    // forUpdate is always false here. Callers that need it set must use an overload taking
    // forUpdate.
    final AESDeliveryPlanDtls result = (AESDeliveryPlanDtls) AESDeliveryPlan.read$da
      .execute(null, key, false);
    return result;
  }

  /**
   * NAME: read
   * <p>
   * 
   * Read a Delivery Plan Entitydetails structure
   * 
   * @param nfIndicator Indicator passed back if record NotFound
   * @param key
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtls read(
    final NotFoundIndicator nfIndicator,
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key)
    throws AppException, InformationalException {
    final AESDeliveryPlanDtls result = (AESDeliveryPlanDtls) AESDeliveryPlan.read$da
      .execute(nfIndicator, key, false);
    return result;
  }

  /**
   * No order clause and no extra where clause are given, so rows come back in whatever order the
   * database returns them.
   */
  private final static DataAccess searchByShareItemID$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      norvora.aes.sl.entity.struct.AESShareItemKey.class,
      DataAccess.kNoArg2Class, "readmulti", "AESDeliveryPlan",
      "searchByShareItemID", Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.searchByShareItemID",
        false),
      DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  /**
   * NAME: searchByShareItemID
   * <p>
   * 
   * Search for the Delivery Plans of the specified share item.
   * 
   * @param key - the share item ID
   * @param rmop Readmulti operation
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void searchByShareItemID(
    final norvora.aes.sl.entity.struct.AESShareItemKey key,
    final ReadmultiOperation<norvora.aes.sl.entity.struct.AESDeliveryPlanDtls> rmop)
    throws AppException, InformationalException {
    // Rows go to the caller's rmop rather than to a list. This method applies no read-multi
    // maximum of its own.
    AESDeliveryPlan.searchByShareItemID$da.execute(null, key, rmop, false);
  }

  /**
   * NAME: searchByShareItemID
   * <p>
   * 
   * Search for the Delivery Plans of the specified share item.
   * 
   * @param key - the share item ID
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList searchByShareItemID(
    final norvora.aes.sl.entity.struct.AESShareItemKey key)
    throws AppException, InformationalException {
    // The list created here is always the object returned, so a search with no match gives this
    // list rather than null.
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList result = new norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList();
    // The collector is given the configured read-multi maximum as its limit and fills result.dtls.
    AESDeliveryPlan.searchByShareItemID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(),
        result.dtls, false),
      false);
    return result;
  }

  /**
   * Takes the complete details for the row chosen by key. This contrasts with modifyStatus and
   * modifyBOR, which each take a smaller struct.
   */
  private final static DataAccess modify$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      norvora.aes.sl.entity.struct.AESDeliveryPlanKey.class,
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class, "modify",
      "AESDeliveryPlan", "modify",
      Configuration
        .getBooleanProperty(
          "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.modify",
          false),
      null, true, true));

  /**
   * NAME: modify
   * <p>
   * 
   * Update an existing Delivery Plan.
   * 
   * @param key
   * @param details The updated Delivery Plan data
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void modify(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key,
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtls details)
    throws AppException, InformationalException {
    AESDeliveryPlan.modify$da.execute(null, key, details);
  }

  /**
   * Same read-multi pattern as searchByShareItemID, keyed by target case, evidence type and
   * status. No order is set.
   */
  private final static DataAccess searchByTargetCaseEvidenceTypeAndStatus$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      norvora.aes.sl.entity.struct.TargetCaseIDEvidenceTypeStatus.class,
      DataAccess.kNoArg2Class, "readmulti", "AESDeliveryPlan",
      "searchByTargetCaseEvidenceTypeAndStatus", Configuration
        .getBooleanProperty(
          "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.searchByTargetCaseEvidenceTypeAndStatus",
          false),
      DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  /**
   * NAME: searchByTargetCaseEvidenceTypeAndStatus
   * <p>
   * 
   * Search for a Delivery Plan for the specified Target Case, Evidence Type
   * and status.
   * 
   * @param key - the target case ID, evidence type and status
   * @param rmop
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void searchByTargetCaseEvidenceTypeAndStatus(
    final norvora.aes.sl.entity.struct.TargetCaseIDEvidenceTypeStatus key,
    final ReadmultiOperation<norvora.aes.sl.entity.struct.AESDeliveryPlanDtls> rmop)
    throws AppException, InformationalException {
    AESDeliveryPlan.searchByTargetCaseEvidenceTypeAndStatus$da.execute(null,
      key, rmop, false);
  }

  /**
   * NAME: searchByTargetCaseEvidenceTypeAndStatus
   * <p>
   * 
   * Search for a Delivery Plan for the specified Target Case, Evidence Type
   * and status.
   * 
   * @param key - the target case ID, evidence type and status
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList searchByTargetCaseEvidenceTypeAndStatus(
    final norvora.aes.sl.entity.struct.TargetCaseIDEvidenceTypeStatus key)
    throws AppException, InformationalException {
    // The returned list is never null; it is filled up to the configured read-multi maximum.
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList result = new norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList();
    AESDeliveryPlan.searchByTargetCaseEvidenceTypeAndStatus$da.execute(null,
      key, new StandardReadmultiOperation(Configuration.getReadMultiMax(),
        result.dtls, false),
      false);
    return result;
  }

  /**
   * Read-multi keyed by target case and status. No order clause is set.
   */
  private final static DataAccess searchByTargetCaseAndStatus$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      norvora.aes.sl.entity.struct.TargetCaseIDStatus.class,
      DataAccess.kNoArg2Class, "readmulti", "AESDeliveryPlan",
      "searchByTargetCaseAndStatus", Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.searchByTargetCaseAndStatus",
        false),
      DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  /**
   * NAME: searchByTargetCaseAndStatus
   * <p>
   * 
   * Search for Delivery Plan(s) that match the current case ID and status.
   * 
   * @param key - the target case ID and status
   * @param rmop
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void searchByTargetCaseAndStatus(
    final norvora.aes.sl.entity.struct.TargetCaseIDStatus key,
    final ReadmultiOperation<norvora.aes.sl.entity.struct.AESDeliveryPlanDtls> rmop)
    throws AppException, InformationalException {
    AESDeliveryPlan.searchByTargetCaseAndStatus$da.execute(null, key, rmop,
      false);
  }

  /**
   * NAME: searchByTargetCaseAndStatus
   * <p>
   * 
   * Search for Delivery Plan(s) that match the current case ID and status.
   * 
   * @param key - the target case ID and status
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList searchByTargetCaseAndStatus(
    final norvora.aes.sl.entity.struct.TargetCaseIDStatus key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList result = new norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList();
    AESDeliveryPlan.searchByTargetCaseAndStatus$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(),
        result.dtls, false),
      false);
    return result;
  }

  /**
   * Read-multi keyed by target case and evidence type. No order clause is set.
   */
  private final static DataAccess searchByTargetCaseAndEvidenceType$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      norvora.aes.sl.entity.struct.TargetCaseIDEvidenceType.class,
      DataAccess.kNoArg2Class, "readmulti", "AESDeliveryPlan",
      "searchByTargetCaseAndEvidenceType", Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.searchByTargetCaseAndEvidenceType",
        false),
      DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  /**
   * NAME: searchByTargetCaseAndEvidenceType
   * <p>
   * 
   * Search for Delivery Plan(s) for the specified Target Case and Evidence Type
   * 
   * @param key - the current case ID and evidence Type
   * @param rmop
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void searchByTargetCaseAndEvidenceType(
    final norvora.aes.sl.entity.struct.TargetCaseIDEvidenceType key,
    final ReadmultiOperation<norvora.aes.sl.entity.struct.AESDeliveryPlanDtls> rmop)
    throws AppException, InformationalException {
    AESDeliveryPlan.searchByTargetCaseAndEvidenceType$da.execute(null, key,
      rmop, false);
  }

  /**
   * NAME: searchByTargetCaseAndEvidenceType
   * <p>
   * 
   * Search for Delivery Plan(s) for the specified Target Case and Evidence Type
   * 
   * @param key - the current case ID and evidence Type
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList searchByTargetCaseAndEvidenceType(
    final norvora.aes.sl.entity.struct.TargetCaseIDEvidenceType key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList result = new norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList();
    AESDeliveryPlan.searchByTargetCaseAndEvidenceType$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(),
        result.dtls, false),
      false);
    return result;
  }

  /**
   * Counts every row with no filter. :count is written to the count field of RecordCount, so the
   * two names must stay in step.
   */
  private final static String countTotalNumberOfRecords$SQLString = "SELECT COUNT(*) " +
  "INTO :count " +
  "FROM AESDeliveryPlan;";

  /**
   * Takes no argument structs, so execute is called with only the not-found indicator. Audit is
   * fixed off here, unlike the generated operations, whose flag comes from an audit trail
   * property.
   */
  private final static DataAccess countTotalNumberOfRecords$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.core.sl.struct.RecordCount.class,
      DataAccess.kNoArg1Class, DataAccess.kNoArg2Class, "ns",
      "AESDeliveryPlan", "countTotalNumberOfRecords", false,
      AESDeliveryPlan.countTotalNumberOfRecords$SQLString));

  /**
   * <P>
   * This method counts the number of records within the Aesdeliveryplan table.
   * 
   * @return The number of records.
   * 
   */
  @Override
  public norvora.core.sl.struct.RecordCount countTotalNumberOfRecords()
    throws AppException, InformationalException {
    final norvora.core.sl.struct.RecordCount result = (norvora.core.sl.struct.RecordCount) AESDeliveryPlan.countTotalNumberOfRecords$da
      .execute(null);
    return result;
  }

  /**
   * :status is bound from the status field of the Status struct. Renaming either side breaks the
   * binding.
   */
  private final static String countNumRecordsByStatus$SQLString = "SELECT COUNT(*) " +
  "INTO :count " +
  "FROM AESDeliveryPlan " +
  "WHERE status = :status;";

  private final static DataAccess countNumRecordsByStatus$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.core.sl.struct.RecordCount.class, norvora.aes.sl.entity.struct.Status.class,
      DataAccess.kNoArg2Class, "ns", "AESDeliveryPlan",
      "countNumRecordsByStatus", false,
      AESDeliveryPlan.countNumRecordsByStatus$SQLString));

  /**
   * <P>
   * This method counts the number of records within the Aesdeliveryplan table
   * with the specified status.
   * 
   * @param status The status of the records to count.
   * 
   */
  @Override
  public norvora.core.sl.struct.RecordCount countNumRecordsByStatus(
    final norvora.aes.sl.entity.struct.Status status)
    throws AppException, InformationalException {
    final norvora.core.sl.struct.RecordCount result = (norvora.core.sl.struct.RecordCount) AESDeliveryPlan.countNumRecordsByStatus$da
      .execute(null, status);
    return result;
  }

  /**
   * Takes only the BOR action, evidence ID and version number carried in bor, for the row chosen
   * by key.
   */
  private final static DataAccess modifyBOR$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(DataAccess.kNoResultClass,
      norvora.aes.sl.entity.struct.AESDeliveryPlanKey.class,
      norvora.aes.sl.entity.struct.BORActionEvidenceIDAndVersion.class,
      "nsmodify", "AESDeliveryPlan", "modifyBOR", Configuration
        .getBooleanProperty(
          "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.modifyBOR",
          false),
      null, true, true));

  /**
   * NAME: modifyBOR
   * <p>
   * 
   * Update the BOR on a Delivery Plan object
   * 
   * @param key - Delivery Plan ID
   * @param bor - Latest BOR evidence id, action, and version no
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void modifyBOR(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key,
    final norvora.aes.sl.entity.struct.BORActionEvidenceIDAndVersion bor)
    throws AppException, InformationalException {
    AESDeliveryPlan.modifyBOR$da.execute(null, key, bor);
  }

  /**
   * Hand-written query in place of the generated readmulti. The INTO names must match
   * AESDeliveryPlanDtls field names and pair with the selected columns in the same order. A field
   * added to the entity stays unset in these results until it is added to both lists. Inner joins
   * mean only delivery plans whose share item belongs to the given share set are returned. There
   * is no ORDER BY, so row order is not fixed.
   */
  private final static String searchByShareSetID$SQLString = "SELECT     B.deliveryPlanID,   B.shareItemID,   B.borAction,   B.borEvidenceID,   B.targetSystem,   B.targetCaseID,   B.configShareCaseID,   B.evidenceType,   B.status,   B.versionNo    INTO    :deliveryPlanID,   :shareItemID,   :borAction,   :borEvidenceID,   :targetSystem,   :targetCaseID,   :configShareCaseID,   :evidenceType,   :status,   :versionNo     FROM   AESshareitem A inner join AESdeliveryplan B on A.SHAREITEMID = B.SHAREITEMID inner join AESSHARESET C on C.SHARESETID = A.SHARESETID   WHERE     C.SHARESETID = :shareSetID    ";

  /**
   * "nsmulti" with a hand-written query: rows go through the read-multi operation passed to
   * execute. Audit is fixed off.
   */
  private final static DataAccess searchByShareSetID$da = DataAccessFactory.newInstance(new DatabaseMetaData(
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class, norvora.aes.sl.entity.struct.AESShareSetKey.class,
      DataAccess.kNoArg2Class, "nsmulti", "AESDeliveryPlan", "searchByShareSetID",
      false, searchByShareSetID$SQLString));

  /**
   * NAME: searchByShareSetID
   * <p>
   * 
   * Search for the Delivery Plans of all share items in the specified share
   * set.
   * 
   * @param key - the ID for the Shareset
   * @param rmop
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void searchByShareSetID(
    final norvora.aes.sl.entity.struct.AESShareSetKey key,
    final ReadmultiOperation<norvora.aes.sl.entity.struct.AESDeliveryPlanDtls> rmop)
    throws AppException, InformationalException {
    AESDeliveryPlan.searchByShareSetID$da.execute(null, key, rmop, false);
  }

  /**
   * NAME: searchByShareSetID
   * <p>
   * 
   * Search for the Delivery Plans of all share items in the specified share
   * set.
   * 
   * @param key - the ID for the Shareset
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList searchByShareSetID(
    final norvora.aes.sl.entity.struct.AESShareSetKey key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList result = new norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList();
    // The list returned is the one created above, capped by the configured read-multi maximum. It
    // is never null.
    AESDeliveryPlan.searchByShareSetID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(),
        result.dtls, false),
      false);
    return result;
  }

  /**
   * Read-multi keyed by target case alone. No order clause is set.
   */
  private final static DataAccess searchByTargetCaseID$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.aes.sl.entity.struct.AESDeliveryPlanDtls.class,
      norvora.aes.sl.entity.struct.TargetCaseID.class,
      DataAccess.kNoArg2Class, "readmulti", "AESDeliveryPlan",
      "searchByTargetCaseID", Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESDeliveryPlan.searchByTargetCaseID",
        false),
      DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  /**
   * NAME: searchByTargetCaseID
   * <p>
   * 
   * Search for a Delivery Plan for the specified Target Case ID
   * 
   * @param key - the target case ID
   * @param rmop
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void searchByTargetCaseID(
    final norvora.aes.sl.entity.struct.TargetCaseID key,
    final ReadmultiOperation<norvora.aes.sl.entity.struct.AESDeliveryPlanDtls> rmop)
    throws AppException, InformationalException {
    AESDeliveryPlan.searchByTargetCaseID$da.execute(null, key, rmop, false);
  }

  /**
   * NAME: searchByTargetCaseID
   * <p>
   * 
   * Search for a Delivery Plan for the specified Target Case ID
   * 
   * @param key - the target case ID
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList searchByTargetCaseID(
    final norvora.aes.sl.entity.struct.TargetCaseID key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList result = new norvora.aes.sl.entity.struct.AESDeliveryPlanDtlsList();
    AESDeliveryPlan.searchByTargetCaseID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(),
        result.dtls, false),
      false);
    return result;
  }

  /**
   * Walks from one delivery plan up to its share item and then to that item's share set. The tab
   * characters and blank strings are only whitespace. If the plan, its share item or the share set
   * row is missing, the inner joins yield no row.
   */
  private final static String readShareSetType$SQLString = "SELECT sharetype " +
  " " +
  "INTO :shareType " +
  " " +
  "FROM aesshareset " +
  " " +
  "INNER JOIN aesshareitem " +
  " \tON aesshareset.sharesetid = aesshareitem.sharesetid " +
  "INNER JOIN aesdeliveryplan " +
  " \tON aesshareitem.shareitemid  = aesdeliveryplan.shareitemid " +
  " " +
  "WHERE aesdeliveryplan.deliveryplanid = :deliveryPlanID;";

  /**
   * Single-row hand-written read. :deliveryPlanID is bound from the field of that name in
   * AESDeliveryPlanKey, and :shareType is written to the matching field of ShareSetType. The audit
   * flag is fixed at false, so no audit trail property applies to this operation.
   */
  private final static DataAccess readShareSetType$da = DataAccessFactory
    .newInstance(new DatabaseMetaData(
      norvora.aes.sl.entity.struct.ShareSetType.class,
      norvora.aes.sl.entity.struct.AESDeliveryPlanKey.class,
      DataAccess.kNoArg2Class, "ns", "AESDeliveryPlan", "readShareSetType",
      false, AESDeliveryPlan.readShareSetType$SQLString));

  /**
   * Read the share type of the share to which a delivery plan belongs.
   */
  @Override
  public norvora.aes.sl.entity.struct.ShareSetType readShareSetType(
    final norvora.aes.sl.entity.struct.AESDeliveryPlanKey key)
    throws AppException, InformationalException {
    // Executed without a not-found indicator; key supplies the delivery plan ID.
    final norvora.aes.sl.entity.struct.ShareSetType result = (norvora.aes.sl.entity.struct.ShareSetType) AESDeliveryPlan.readShareSetType$da
      .execute(null, key);
    return result;
  }
}
