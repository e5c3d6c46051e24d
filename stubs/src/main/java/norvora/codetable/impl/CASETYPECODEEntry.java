// Stand-in for the host platform: an entry of the case type code table; entries with the same code are equal.
package norvora.codetable.impl;

public final class CASETYPECODEEntry {

  private final String code;

  private CASETYPECODEEntry(String code) {
    this.code = code;
  }

  public static CASETYPECODEEntry get(String code) {
    return new CASETYPECODEEntry(code);
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CASETYPECODEEntry && ((CASETYPECODEEntry) other).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }
}
