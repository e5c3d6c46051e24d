package norvora.aes.codetable;

import norvora.util.type.CodeTable;

/**
 * Code table of the systems a delivery plan delivers to.
 */
public final class AESTARGETSYSTEM {

  public static final String TABLENAME = "AESTARGETSYSTEM";

  /** The table's default code: its first code. */
  public static String getDefaultCode() {
    return CodeTable.getDefaultItem(TABLENAME);
  }
}
