// Stand-in for the host platform: the host's code table of product names.
package norvora.codetable;

public final class PRODUCTNAME {

  public static final String TABLENAME = "PRODUCTNAME";

  private PRODUCTNAME() {
  }
}
