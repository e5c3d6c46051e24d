/*
 * Declares the error message entity contract: insert, four read overloads by AESErrorMessageKey,
 * and an INTERNAL validate; there are no modify or search operations.
 */
package norvora.aes.sl.entity.intf;

import norvora.aes.sl.entity.struct.AESErrorMessageDtls;
import norvora.aes.sl.entity.struct.AESErrorMessageKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;
import norvora.util.type.AccessLevel;
import norvora.util.type.AccessLevelType;
import norvora.util.type.BizInterface;
import norvora.util.type.BizInterfaceType;
import norvora.util.type.NotFoundIndicator;

@BizInterface(BizInterfaceType.ENTITY)
public interface AESErrorMessage {

  /**
   * The impl class's preinsert for these details only calls validate, rejecting message text blank
   * after trimming.
   */
  void insert(AESErrorMessageDtls details) throws AppException,
      InformationalException;

  AESErrorMessageDtls read(AESErrorMessageKey key) throws AppException,
      InformationalException;

  AESErrorMessageDtls read(AESErrorMessageKey key, boolean forUpdate)
    throws AppException, InformationalException;

  /**
   * The NotFoundIndicator overloads take the indicator first; forUpdate, where present, is always
   * the last argument.
   */
  AESErrorMessageDtls read(NotFoundIndicator notFoundIndicator,
      AESErrorMessageKey key) throws AppException, InformationalException;

  AESErrorMessageDtls read(NotFoundIndicator notFoundIndicator,
      AESErrorMessageKey key, boolean forUpdate)
    throws AppException, InformationalException;

  @AccessLevel(value = { AccessLevelType.INTERNAL })
  void validate(AESErrorMessageDtls details) throws AppException,
      InformationalException;

}
