// Stand-in for the host platform: one entry of a message catalogue; its text is read from
// the resource <catalogue package>/<CATALOGUE>.properties on the class path.
package norvora.util.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CatEntry implements Serializable {

  private static final Map<String, Properties> CATALOGUES = new HashMap<>();

  private final String catalogue;

  private final String entry;

  public CatEntry(String catalogue, String entry) {
    this.catalogue = catalogue;
    this.entry = entry;
  }

  public String getMessageText() {
    return getMessageText(null);
  }

  /** The plain text of the entry, its %1s-style places left for the arguments. */
  public String getMessageText(Object locale) {
    Properties texts;
    synchronized (CATALOGUES) {
      texts = CATALOGUES.computeIfAbsent(catalogue, CatEntry::load);
    }
    return texts.getProperty(entry, entry);
  }

  private static Properties load(String catalogue) {
    Properties texts = new Properties();
    try (InputStream in = CatEntry.class.getClassLoader()
      .getResourceAsStream(catalogue.replace('.', '/') + ".properties")) {
      if (in != null) {
        texts.load(in);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return texts;
  }

  /** Formats the text with its arguments: %1s, %2s, ... take the arguments in turn. */
  public String format(Object locale, java.util.List<Object> args) {
    String text = getMessageText(locale);
    for (int i = args.size(); i >= 1; i--) {
      text = text.replace("%" + i + "s", String.valueOf(args.get(i - 1)));
    }
    return text;
  }

  @Override
  public String toString() {
    return getMessageText(null);
  }
}
