// Stand-in for the host platform: an entry of the case participant role type code table; entries with the same code are equal.
package norvora.codetable.impl;

import norvora.codetable.CASEPARTICIPANTROLETYPE;

public final class CASEPARTICIPANTROLETYPEEntry {

  public static final CASEPARTICIPANTROLETYPEEntry PRIMARY = new CASEPARTICIPANTROLETYPEEntry(CASEPARTICIPANTROLETYPE.PRIMARY);

  public static final CASEPARTICIPANTROLETYPEEntry MEMBER = new CASEPARTICIPANTROLETYPEEntry(CASEPARTICIPANTROLETYPE.MEMBER);

  public static final CASEPARTICIPANTROLETYPEEntry RELATEDPERSON = new CASEPARTICIPANTROLETYPEEntry(CASEPARTICIPANTROLETYPE.RELATEDPERSON);

  private final String code;

  private CASEPARTICIPANTROLETYPEEntry(String code) {
    this.code = code;
  }

  public static CASEPARTICIPANTROLETYPEEntry get(String code) {
    return new CASEPARTICIPANTROLETYPEEntry(code);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof CASEPARTICIPANTROLETYPEEntry && ((CASEPARTICIPANTROLETYPEEntry) other).code.equals(code);
  }

  @Override
  public int hashCode() {
    return code.hashCode();
  }
}
