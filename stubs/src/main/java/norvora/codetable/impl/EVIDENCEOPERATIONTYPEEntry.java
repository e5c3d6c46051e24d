// Stand-in for the host platform: an entry of the evidence operation type code table; entries with the same code are equal.
package norvora.codetable.impl;

public final class EVIDENCEOPERATIONTYPEEntry {

  public static final EVIDENCEOPERATIONTYPEEntry INSERT = new EVIDENCEOPERATIONTYPEEntry("EOT1");

  public static final EVIDENCEOPERATIONTYPEEntry MODIFYACTIVE = new EVIDENCEOPERATIONTYPEEntry("EOT2");

  private final String code;

  private EVIDENCEOPERATIONTYPEEntry(String code) {
    this.code = code;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof EVIDENCEOPERATIONTYPEEntry && ((EVIDENCEOPERATIONTYPEEntry) other).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }
}
