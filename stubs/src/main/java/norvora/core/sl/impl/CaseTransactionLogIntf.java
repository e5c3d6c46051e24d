// Stand-in for the host platform: the case transaction log.
package norvora.core.sl.impl;

import com.google.inject.ImplementedBy;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;

@ImplementedBy(CaseTransactionLog.class)
public interface CaseTransactionLogIntf {

  void recordCaseTransaction(String transactionType, LocalisableString description, long caseID,
    long relatedID) throws AppException, InformationalException;
}
