// Stand-in for the host platform: the transaction's list of informational messages.
package norvora.util.exception;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InformationalManager {

  private final LinkedList<InformationalElement> elements = new LinkedList<>();

  private final List<AppException> acceptedWarnings = new ArrayList<>();

  /** A fatal error ends the operation at once: it is thrown with the errors gathered before it. */
  public void addInformationalMsg(AppException exception, String field,
    InformationalElement.InformationalType type) throws InformationalException {
    if (type == InformationalElement.InformationalType.kWarning) {
      for (AppException accepted : acceptedWarnings) {
        if (accepted.getCatEntry().equals(exception.getCatEntry())) {
          return;
        }
      }
    }
    elements.add(new InformationalElement(field, exception, type));
    if (type == InformationalElement.InformationalType.kFatalError) {
      failOperation();
    }
  }

  public void addInformationalMsg(LocalisableString message, String field,
    InformationalElement.InformationalType type) throws InformationalException {
    addInformationalMsg(new AppException(message), field, type);
  }

  public void acceptWarning(String field, AppException exception) {
    acceptedWarnings.add(exception);
  }

  public LinkedList<InformationalElement> getMessagesForField(String field) {
    LinkedList<InformationalElement> result = new LinkedList<>();
    for (InformationalElement element : elements) {
      if (element.getField().equals(field)) {
        result.add(element);
      }
    }
    return result;
  }

  public String[] obtainInformationalAsString() {
    List<String> texts = new ArrayList<>();
    for (InformationalElement element : elements) {
      texts.add(element.getElementAppException().getMessage());
    }
    return texts.toArray(new String[0]);
  }

  /** Throws the gathered errors, if there are any; warnings stay. */
  public void failOperation() throws InformationalException {
    List<String> errors = new ArrayList<>();
    for (InformationalElement element : elements) {
      if (element.getInformationalType() == InformationalElement.InformationalType.kError
        || element.getInformationalType() == InformationalElement.InformationalType.kFatalError) {
        errors.add(element.getElementAppException().getMessage());
      }
    }
    if (!errors.isEmpty()) {
      elements.clear();
      throw new InformationalException(errors);
    }
  }
}
