// Stand-in for the host platform: the evidence type codes of participant data case evidence.
package norvora.pdc.impl;

public final class PDCConst {

  public static final String PDCADDRESS = "PDC0001";

  public static final String PDCRELATIONSHIPS = "PDC0002";

  private PDCConst() {
  }
}
