// Stand-in for the host platform: the host's code table of locales.
package norvora.codetable;

import norvora.util.type.CodeTable;

public final class LOCALE {

  private static final String TABLENAME = "LOCALE";

  /** The table's default code, the first line of its description file. */
  public static String getDefaultCode() {
    return CodeTable.getDefaultItem(TABLENAME);
  }

  private LOCALE() {
  }
}
