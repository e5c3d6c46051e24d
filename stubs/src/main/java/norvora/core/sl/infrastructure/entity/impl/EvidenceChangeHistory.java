// Stand-in for the host platform: the evidence change history entity over the host database (table EvidenceChangeHistory).
package norvora.core.sl.infrastructure.entity.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceChangeHistoryDtls;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.transaction.TransactionInfo;
import norvora.util.type.DateTime;

public class EvidenceChangeHistory
  implements norvora.core.sl.infrastructure.entity.intf.EvidenceChangeHistory {

  private static final DataAccess insert$da = DataAccessFactory.newInstance(new DatabaseMetaData(
    DataAccess.kNoResultClass, EvidenceChangeHistoryDtls.class, DataAccess.kNoArg2Class, "insert",
    "EvidenceChangeHistory", "insert", false, null, false, "evidenceChangeHistoryID", "", false));

  @Override
  public void insert(EvidenceChangeHistoryDtls details)
    throws AppException, InformationalException {
    if (details.changeUser.isEmpty()) {
      details.changeUser = TransactionInfo.getProgramUser();
    }
    if (details.changeDateTime.isZero()) {
      details.changeDateTime = DateTime.getCurrentDateTime();
    }
    insert$da.execute(null, details);
  }
}
