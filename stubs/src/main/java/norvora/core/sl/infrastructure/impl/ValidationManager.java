// Stand-in for the host platform: adds validation messages to the transaction's informational manager.
package norvora.core.sl.infrastructure.impl;

import norvora.util.exception.AppException;
import norvora.util.exception.InformationalElement.InformationalType;
import norvora.util.exception.InformationalException;
import norvora.util.exception.LocalisableString;
import norvora.util.transaction.TransactionInfo;

/** The lookup name and number of each call place the message on a page; the stand-in has none. */
public class ValidationManager {

  public void addInfoMgrExceptionWithLookup(LocalisableString message, String field,
    InformationalType type, String lookup, int number) throws InformationalException {
    TransactionInfo.getInformationalManager().addInformationalMsg(message, field, type);
  }

  public void addInfoMgrExceptionWithLookup(AppException message, String field,
    InformationalType type, String lookup, int number) throws InformationalException {
    TransactionInfo.getInformationalManager().addInformationalMsg(message, field, type);
  }

  /** Adds the error and fails the operation at once. */
  public void throwWithLookup(AppException message, String lookup, int number)
    throws InformationalException {
    TransactionInfo.getInformationalManager().addInformationalMsg(message, "",
      InformationalType.kError);
    TransactionInfo.getInformationalManager().failOperation();
  }
}
