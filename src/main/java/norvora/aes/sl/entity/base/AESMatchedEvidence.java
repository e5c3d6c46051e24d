/*
 * Defines data access for AESMatchedEvidence rows, each linking a matchedID to a correctionSetID
 * and a caseID. Each operation is backed by its own static DataAccess, built once when the class
 * loads from a DatabaseMetaData. That metadata gives the result type, key type and operation kind,
 * plus the SQL text for the two hand-written queries. Every search comes in two forms: one streams
 * rows into a caller's ReadmultiOperation, and the other collects them into a new
 * AESMatchedEvidenceDtlsList using the configured read-multi maximum. Insert writes a single row.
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
 * Represents the association between CorrectionSetID and MatchedID
 */
public abstract class AESMatchedEvidence implements
  norvora.aes.sl.entity.intf.AESMatchedEvidence {

  /**
   * Selects every row whose matchedID appears in any row of the given correction set, so rows from
   * other correction sets that share a matchedID come back too. Only correctionSetID from the key
   * is bound in this statement. Example: for rows (m1,c1), (m1,c2) and (m2,c3), correctionSetID c1
   * returns (m1,c1) and (m1,c2).
   */
  private static final String searchMatchedByCorrectionSetIDAndCaseID$SQLString = "SELECT matchedEvidenceID, matchedID, correctionSetID, caseID " + 
    "INTO :matchedEvidenceID, :matchedID, :correctionSetID, :caseID " + 
    "FROM AESMatchedEvidence " +
    "WHERE matchedID IN " + 
    " (SELECT DISTINCT(matchedID) FROM AESMatchedEvidence " +
    " WHERE correctionSetID = :correctionSetID)";
  /**
   * Registered as an nsmulti operation over the SQL string above, with CorrectionSetIDCaseID as
   * the key type and no audit property lookup, unlike the readmulti and insert operations below.
   */
  private static final DataAccess searchMatchedByCorrectionSetIDAndCaseID$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls.class,
    norvora.aes.sl.entity.struct.CorrectionSetIDCaseID.class,
    DataAccess.kNoArg2Class, "nsmulti",
    "AESMatchedEvidence",
    "searchMatchedByCorrectionSetIDAndCaseID", false,
    searchMatchedByCorrectionSetIDAndCaseID$SQLString));

  @Override
  public void searchMatchedByCorrectionSetIDAndCaseID(
    norvora.aes.sl.entity.struct.CorrectionSetIDCaseID key,
    ReadmultiOperation<norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls> rmop) throws AppException, InformationalException {
    // Streams results into rmop, so the caller decides how rows are consumed.
    searchMatchedByCorrectionSetIDAndCaseID$da.execute(null, key, rmop, false);
  }

  @Override
  public norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList searchMatchedByCorrectionSetIDAndCaseID(
    norvora.aes.sl.entity.struct.CorrectionSetIDCaseID key)
    throws AppException, InformationalException {
    // A fresh list is made on each call, and its dtls collection is filled in place by the
    // StandardReadmultiOperation below, so a search with no matches returns an empty list, not
    // null.
    final norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList result = new norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList();

    searchMatchedByCorrectionSetIDAndCaseID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(), result.dtls, false),
      false);

    return result;

    }

  /**
   * The audit-trail flag is read from Configuration once, when the class loads, so later changes
   * to that property do not reach this operation.
   */
  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass,
    norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls.class,
    DataAccess.kNoArg2Class, "insert", "AESMatchedEvidence", "insert",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESMatchedEvidence.insert",
      false), null, false, "matchedEvidenceID", "", false));

  @Override
  public void insert(norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls details)
    throws AppException, InformationalException {
    // Unlike the share entities, no preinsert hook runs first, so details are written exactly as
    // the caller passed them.
    insert$da.execute(null, details);

  }

  /**
   * This is a generated readmulti by correctionSetID with no extra order or where clause, so row
   * order is whatever the database returns.
   */
  private static final DataAccess searchByCorrectionSetID$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls.class,
    norvora.aes.sl.entity.struct.CorrectionSetID.class,
    DataAccess.kNoArg2Class, "readmulti", "AESMatchedEvidence",
    "searchByCorrectionSetID",
    Configuration.getBooleanProperty(
      "norvora.audit.audittrail.norvora.aes.sl.entity.AESMatchedEvidence.searchByCorrectionSetID",
      false), DataAccess.kNoOrderClause, DataAccess.kNoWhereClause));

  @Override
  public void searchByCorrectionSetID(
    norvora.aes.sl.entity.struct.CorrectionSetID key, ReadmultiOperation<norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls> rmop)
    throws AppException, InformationalException {
    searchByCorrectionSetID$da.execute(null, key, rmop, false);
  }

  @Override
  public norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList searchByCorrectionSetID(
    norvora.aes.sl.entity.struct.CorrectionSetID key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList result = new norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList();

    searchByCorrectionSetID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(), result.dtls, false),
      false);

    return result;

  }

  /**
   * Selects all rows that share one matchedID, with a direct equality and no subquery, unlike the
   * correction-set query above.
   */
  private static final String searchByMatchedID$SQLString = "SELECT  matchedEvidenceID, correctionSetID, matchedID, caseID "
    + "INTO :matchedEvidenceID, :correctionSetID, :matchedID, :caseID "
    + "FROM AESMatchedEvidence " + "WHERE matchedID = :matchedID";
  private static final DataAccess searchByMatchedID$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls.class,
    norvora.aes.sl.entity.struct.MatchedID.class, DataAccess.kNoArg2Class,
    "nsmulti", "AESMatchedEvidence", "searchByMatchedID", false,
    searchByMatchedID$SQLString));

  @Override
  public void searchByMatchedID(norvora.aes.sl.entity.struct.MatchedID key,
    ReadmultiOperation<norvora.aes.sl.entity.struct.AESMatchedEvidenceDtls> rmop) throws AppException, InformationalException {
    searchByMatchedID$da.execute(null, key, rmop, false);
  }

  @Override
  public norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList searchByMatchedID(
    norvora.aes.sl.entity.struct.MatchedID key)
    throws AppException, InformationalException {
    final norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList result = new norvora.aes.sl.entity.struct.AESMatchedEvidenceDtlsList();

    searchByMatchedID$da.execute(null, key,
      new StandardReadmultiOperation(Configuration.getReadMultiMax(), result.dtls, false),
      false);

    return result;

  }

}
