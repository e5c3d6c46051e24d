// Stand-in for the host platform: an entry of the evidence type code table; entries with the same code are equal.
package norvora.codetable.impl;

public final class CASEEVIDENCEEntry {

  private final String code;

  private CASEEVIDENCEEntry(String code) {
    this.code = code;
  }

  public static CASEEVIDENCEEntry get(String code) {
    return new CASEEVIDENCEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CASEEVIDENCEEntry && ((CASEEVIDENCEEntry) other).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }
}
