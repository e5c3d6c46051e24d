package norvora.aes.sl.entity.base;

import norvora.aes.sl.entity.struct.AESErrorMessageDtls;
import norvora.util.dataaccess.DataAccess;
import norvora.util.dataaccess.DataAccessFactory;
import norvora.util.dataaccess.DatabaseMetaData;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.resources.Configuration;
import norvora.util.type.NotFoundIndicator;

/**
 * AESErrorMessage Entity
 */
public abstract class AESErrorMessage
  implements norvora.aes.sl.entity.intf.AESErrorMessage {

  /**
   * Auto Generated Pre Insert
   * 
   * @param details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  protected abstract void preinsert(
    final norvora.aes.sl.entity.struct.AESErrorMessageDtls details)
    throws AppException, InformationalException;

  /**
   * Built once when the class loads, so the audit trail property is read only then. Its flag
   * arguments differ from the AESDeliveryPlan insert, which passes true where this passes false.
   */
  private final static DataAccess insert$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(DataAccess.kNoResultClass,
      norvora.aes.sl.entity.struct.AESErrorMessageDtls.class,
      DataAccess.kNoArg2Class, "insert", "AESErrorMessage", "insert",
      Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESErrorMessage.insert",
        false),
      null, false, "errorMessageID", "", false));

  /**
   * Insert an Error Message record
   * 
   * @param details Error Message details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public void insert(
    final norvora.aes.sl.entity.struct.AESErrorMessageDtls details)
    throws AppException, InformationalException {
    // preinsert runs first, so values it sets on details are the ones written. If it throws,
    // nothing is inserted.
    preinsert(details);
    AESErrorMessage.insert$da.execute(null, details);
  }

  /**
   * Shared by all four read overloads. They differ only in the not-found indicator and the
   * forUpdate value passed.
   */
  private final static DataAccess read$da = DataAccessFactory.newInstance(
    new DatabaseMetaData(
      norvora.aes.sl.entity.struct.AESErrorMessageDtls.class,
      norvora.aes.sl.entity.struct.AESErrorMessageKey.class,
      DataAccess.kNoArg2Class, "read", "AESErrorMessage", "read",
      Configuration.getBooleanProperty(
        "norvora.audit.audittrail.norvora.aes.sl.entity.AESErrorMessage.read",
        false),
      null, false));

  /**
   * Read an Error Message record
   * 
   * @param key Error Message key
   * @param forUpdate
   * 
   * @return errormessageDetails Error Message details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESErrorMessageDtls read(
    final norvora.aes.sl.entity.struct.AESErrorMessageKey key,
    final boolean forUpdate) throws AppException, InformationalException {
    // A null indicator means nothing is handed back to the caller on a missing record. The
    // overloads taking a NotFoundIndicator report that through it.
    final AESErrorMessageDtls result = (AESErrorMessageDtls) AESErrorMessage.read$da
      .execute(null, key, forUpdate);
    return result;
  }

  /**
   * Read an Error Message record
   * 
   * @param nfIndicator Indicates if record not found when read is for a 0..1
   * relationship
   * @param key Error Message key
   * @param forUpdate
   * 
   * @return errormessageDetails Error Message details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESErrorMessageDtls read(
    final NotFoundIndicator nfIndicator,
    final norvora.aes.sl.entity.struct.AESErrorMessageKey key,
    final boolean forUpdate) throws AppException, InformationalException {
    final AESErrorMessageDtls result = (AESErrorMessageDtls) AESErrorMessage.read$da
      .execute(nfIndicator, key, forUpdate);
    return result;
  }

  /**
   * Read an Error Message record
   * 
   * @param key Error Message key
   * 
   * @return errormessageDetails Error Message details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESErrorMessageDtls read(
    final norvora.aes.sl.entity.struct.AESErrorMessageKey key)
    throws AppException, InformationalException {
    // forUpdate is always false here. Use an overload taking forUpdate when it must be set.
    final AESErrorMessageDtls result = (AESErrorMessageDtls) AESErrorMessage.read$da
      .execute(null, key, false);
    return result;
  }

  /**
   * Read an Error Message record
   * 
   * @param nfIndicator Indicates if record not found when read is for a 0..1
   * relationship
   * @param key Error Message key
   * 
   * @return errormessageDetails Error Message details
   * 
   * @throws AppException
   * @throws InformationalException
   */
  @Override
  public norvora.aes.sl.entity.struct.AESErrorMessageDtls read(
    final NotFoundIndicator nfIndicator,
    final norvora.aes.sl.entity.struct.AESErrorMessageKey key)
    throws AppException, InformationalException {
    final AESErrorMessageDtls result = (AESErrorMessageDtls) AESErrorMessage.read$da
      .execute(nfIndicator, key, false);
    return result;
  }
}
