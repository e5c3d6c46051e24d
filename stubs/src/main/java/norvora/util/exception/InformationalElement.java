// Stand-in for the host platform: one message kept by the informational manager.
package norvora.util.exception;

import java.io.Serializable;

public class InformationalElement implements Serializable {

  public enum InformationalType {
    kError, kFatalError, kWarning, kInformational
  }

  private final String field;

  private final AppException exception;

  private final InformationalType type;

  public InformationalElement(String field, AppException exception, InformationalType type) {
    this.field = field;
    this.exception = exception;
    this.type = type;
  }

  public String getField() {
    return field;
  }

  public AppException getElementAppException() {
    return exception;
  }

  public InformationalType getInformationalType() {
    return type;
  }
}
