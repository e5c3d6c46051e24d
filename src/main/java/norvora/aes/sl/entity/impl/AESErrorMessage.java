/*
 * Guards error message entity inserts: preinsert only calls validate, which requires message text
 * that is not blank after trimming.
 */
package norvora.aes.sl.entity.impl;

import norvora.aes.message.ENTAESERRORMESSAGE;
import norvora.aes.sl.entity.struct.AESErrorMessageDtls;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public abstract class AESErrorMessage extends
    norvora.aes.sl.entity.base.AESErrorMessage {

  @Override
  protected void preinsert(AESErrorMessageDtls details)
    throws AppException, InformationalException {

    validate(details);

  }

  @Override
  public void validate(AESErrorMessageDtls details)
    throws AppException, InformationalException {

    // Whitespace-only text such as "   " trims to length zero and is rejected with the
    // empty-message error.
    if (details.errorMessage.trim().length() == 0) {
      throw new AppException(
        ENTAESERRORMESSAGE.ERR_ENT_AES_ERROR_MESSAGE_FV_ERRORMSG_EMPTY);
    }
  }
}
