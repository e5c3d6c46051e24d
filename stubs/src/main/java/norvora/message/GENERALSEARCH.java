// Stand-in for the host platform: the host's general search message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class GENERALSEARCH {

  public static final CatEntry INF_SEARCH_NORECORDSFOUND = new CatEntry("norvora.message.GENERALSEARCH", "INF_SEARCH_NORECORDSFOUND");

  public static final CatEntry ERR_SEARCH_FV_REFERENCE_NUMBER_SHORT = new CatEntry("norvora.message.GENERALSEARCH", "ERR_SEARCH_FV_REFERENCE_NUMBER_SHORT");

  private GENERALSEARCH() {
  }
}
