// Stand-in for the host platform: an application error carrying a catalogue message.
package norvora.util.exception;

import norvora.util.message.CatEntry;

public class AppException extends Exception {

  private final LocalisableString message;

  public AppException(CatEntry catEntry) {
    this.message = new LocalisableString(catEntry);
  }

  public AppException(CatEntry catEntry, Throwable cause) {
    super(cause);
    this.message = new LocalisableString(catEntry);
  }

  public AppException(LocalisableString message) {
    this.message = message;
  }

  public AppException arg(Object value) {
    message.arg(value);
    return this;
  }

  public CatEntry getCatEntry() {
    return message.getCatEntry();
  }

  public String getMessage(Object locale) {
    return message.getMessage(locale);
  }

  @Override
  public String getMessage() {
    return message.getMessage(null);
  }
}
