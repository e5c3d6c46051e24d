// Stand-in for the host platform: an entry of the evidence nature code table; entries with the same code are equal.
package norvora.codetable.impl;

import norvora.codetable.EVIDENCENATURE;

public final class EVIDENCENATUREEntry {

  public static final EVIDENCENATUREEntry DYNAMIC = new EVIDENCENATUREEntry(EVIDENCENATURE.DYNAMIC);

  public static final EVIDENCENATUREEntry STATIC = new EVIDENCENATUREEntry(EVIDENCENATURE.STATIC);

  private final String code;

  private EVIDENCENATUREEntry(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof EVIDENCENATUREEntry && ((EVIDENCENATUREEntry) other).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }
}
