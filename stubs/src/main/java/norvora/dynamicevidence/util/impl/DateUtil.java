// Stand-in for the host platform: date helpers of dynamic evidence.
package norvora.dynamicevidence.util.impl;

import norvora.util.type.Date;

public final class DateUtil {

  private DateUtil() {
  }

  /** The date as yyyy-MM-dd; the zero date gives "". */
  public static String getISOString(Date date) {
    return date.isZero() ? "" : date.toLocalDate().toString();
  }
}
