// Stand-in for the host platform: the informational manager's gathered errors, thrown.
package norvora.util.exception;

import java.util.ArrayList;
import java.util.List;

public class InformationalException extends Exception {

  private final List<String> messages = new ArrayList<>();

  public InformationalException() {
    super();
  }

  public InformationalException(List<String> messages) {
    super(String.join("; ", messages));
    this.messages.addAll(messages);
  }

  public List<String> getMessages() {
    return messages;
  }
}
