// Stand-in for the host platform: the host's participant data case evidence message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class PDCEVIDENCEDESCRIPTION {

  public static final CatEntry INF_PDC_EV_SOURCE_PERSON = new CatEntry("norvora.message.PDCEVIDENCEDESCRIPTION", "INF_PDC_EV_SOURCE_PERSON");

  private PDCEVIDENCEDESCRIPTION() {
  }
}
