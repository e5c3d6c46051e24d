package norvora.aes.message;

import norvora.util.message.CatEntry;

/**
 * Validation messages of the error message entity.
 */
public final class ENTAESERRORMESSAGE {

  public static final CatEntry ERR_ENT_AES_ERROR_MESSAGE_FV_ERRORMSG_EMPTY = new CatEntry("norvora.aes.message.ENTAESERRORMESSAGE", "ERR_ENT_AES_ERROR_MESSAGE_FV_ERRORMSG_EMPTY");
}
