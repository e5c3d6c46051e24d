// Stand-in for the host platform: the case transaction log, one row a transaction in the CaseTransactionLog table.
package norvora.core.sl.impl;

import norvora.core.sl.entity.struct.CaseTransactionLogDtls;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.DateTime;

public class CaseTransactionLog implements CaseTransactionLogIntf {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, CaseTransactionLogDtls.class, DataAccess.kNoArg2Class, "insert",
    "CaseTransactionLog", "insert", false, null, false, "caseTransactionLogID", "", false));

  @Override
  public void recordCaseTransaction(String transactionType, LocalisableString description,
    long caseID, long relatedID) throws AppException, InformationalException {
    CaseTransactionLogDtls details = new CaseTransactionLogDtls();
    details.caseID = caseID;
    details.transactionType = transactionType;
    details.description = description.toClientFormattedText();
    details.relatedID = relatedID;
    details.userName = TransactionInfo.getProgramUser();
    details.transactionDateTime = DateTime.getCurrentDateTime();
    insert$da.execute(null, details);
  }
}
