// Stand-in for the host platform: an unchecked application error.
package norvora.util.exception;

import norvora.util.message.CatEntry;

public class AppRuntimeException extends RuntimeException {

  private final AppException appException;

  public AppRuntimeException(CatEntry catEntry) {
    this(new AppException(catEntry));
  }

  public AppRuntimeException(AppException appException) {
    super(appException.getMessage(), appException);
    this.appException = appException;
  }

  public AppRuntimeException(Throwable cause) {
    super(cause.getMessage(), cause);
    this.appException = null;
  }

  public AppRuntimeException arg(Object value) {
    if (appException != null) {
      appException.arg(value);
    }
    return this;
  }

  @Override
  public String getMessage() {
    return appException != null ? appException.getMessage() : super.getMessage();
  }
}
