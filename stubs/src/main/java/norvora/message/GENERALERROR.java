// Stand-in for the host platform: the host's general error message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class GENERALERROR {

  public static final CatEntry INF_BIZ_OBJ_DESC_UNAVAILABLE = new CatEntry("norvora.message.GENERALERROR", "INF_BIZ_OBJ_DESC_UNAVAILABLE");

  private GENERALERROR() {
  }
}
