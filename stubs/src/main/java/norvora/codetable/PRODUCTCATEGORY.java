// Stand-in for the host platform: the host's code table of product categories.
package norvora.codetable;

public final class PRODUCTCATEGORY {

  public static final String TABLENAME = "PRODUCTCATEGORY";

  private PRODUCTCATEGORY() {
  }
}
