// Stand-in for the host platform: locale-dependent formatting.
package norvora.util.resources;

import java.time.format.DateTimeFormatter;
import norvora.util.type.Date;

public final class Locale {

  private Locale() {
  }

  /** The date in the given java.time pattern; the zero date gives "". */
  public static String getFormattedDate(Date date, String pattern) {
    return date.isZero() ? "" : date.toLocalDate().format(DateTimeFormatter.ofPattern(pattern));
  }
}
