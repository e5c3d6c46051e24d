// Stand-in for the host platform: a catalogue message with its arguments.
package norvora.util.exception;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import norvora.util.message.CatEntry;

public class LocalisableString implements Serializable {

  private final CatEntry catEntry;

  private final List<Object> args = new ArrayList<>();

  public LocalisableString(CatEntry catEntry) {
    this.catEntry = catEntry;
  }

  public LocalisableString arg(Object value) {
    args.add(value);
    return this;
  }

  public CatEntry getCatEntry() {
    return catEntry;
  }

  public String getMessage(Object locale) {
    return catEntry.format(locale, args);
  }

  public String getMessage() {
    return getMessage(null);
  }

  public String toClientFormattedText() {
    return getMessage(null);
  }

  @Override
  public String toString() {
    return getMessage(null);
  }
}
