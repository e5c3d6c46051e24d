// Stand-in for the host platform: an entry of the record status code table; entries with the same code are equal.
package norvora.codetable.impl;

import norvora.codetable.RECORDSTATUS;

public final class RECORDSTATUSEntry {

  public static final RECORDSTATUSEntry NORMAL = new RECORDSTATUSEntry(RECORDSTATUS.NORMAL);

  private final String code;

  private RECORDSTATUSEntry(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof RECORDSTATUSEntry && ((RECORDSTATUSEntry) other).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }
}
