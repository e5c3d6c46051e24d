// Stand-in for the host platform: the host's infrastructure message catalogue.
package norvora.util.message;

public final class INFRASTRUCTURE {

  public static final CatEntry ERR_RECORD_NOT_FOUND = new CatEntry("norvora.util.message.INFRASTRUCTURE", "ERR_RECORD_NOT_FOUND");

  public static final CatEntry ERR_RECORD_CHANGED = new CatEntry("norvora.util.message.INFRASTRUCTURE", "ERR_RECORD_CHANGED");

  public static final CatEntry ERR_DUPLICATE_RECORD = new CatEntry("norvora.util.message.INFRASTRUCTURE", "ERR_DUPLICATE_RECORD");

  public static final CatEntry LOG_ID_LOGIN_BEAN_TRANSACTION_NAME = new CatEntry("norvora.util.message.INFRASTRUCTURE", "LOG_ID_LOGIN_BEAN_TRANSACTION_NAME");

  private INFRASTRUCTURE() {
  }
}
