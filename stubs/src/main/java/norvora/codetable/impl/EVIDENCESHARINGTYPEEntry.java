// Stand-in for the host platform: an entry of the evidence sharing type code table; entries with the same code are equal.
package norvora.codetable.impl;

import norvora.codetable.EVIDENCESHARINGTYPE;

public final class EVIDENCESHARINGTYPEEntry {

  public static final EVIDENCESHARINGTYPEEntry AESIDENTICAL = new EVIDENCESHARINGTYPEEntry(EVIDENCESHARINGTYPE.AESIDENTICAL);

  public static final EVIDENCESHARINGTYPEEntry AESLOGICALLYEQUIVALENT = new EVIDENCESHARINGTYPEEntry(EVIDENCESHARINGTYPE.AESLOGICALLYEQUIVALENT);

  private final String code;

  private EVIDENCESHARINGTYPEEntry(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof EVIDENCESHARINGTYPEEntry && ((EVIDENCESHARINGTYPEEntry) other).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }
}
