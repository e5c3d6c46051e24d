// Stand-in for the host platform: the host's code table of evidence maintenance patterns.
package norvora.codetable;

import norvora.util.type.CodeTable;

public final class EVIDENCEMAINTENANCEPATTERN {

  private static final String TABLENAME = "EVIDENCEMAINTENANCEPATTERN";

  public static final String SINGLE = "EMP1";

  public static final String SINGLEOVERTIME = "EMP2";

  public static final String MULTIPLE = "EMP3";

  public static final String MULTIPLEOVERTIME = "EMP4";

  /** The table's default code, the first line of its description file. */
  public static String getDefaultCode() {
    return CodeTable.getDefaultItem(TABLENAME);
  }

  private EVIDENCEMAINTENANCEPATTERN() {
  }
}
