// Stand-in for the host platform: the informational manager's gathered errors, thrown.
package norvora.util.exception;

import java.util.List;

public class InformationalException extends Exception {

  public InformationalException() {
    super();
  }

  public InformationalException(List<String> messages) {
    super(String.join("; ", messages));
  }
}
