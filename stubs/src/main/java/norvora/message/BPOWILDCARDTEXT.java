// Stand-in for the host platform: the host's wildcard text message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class BPOWILDCARDTEXT {

  public static final CatEntry WILD_CARD_TEXT = new CatEntry("norvora.message.BPOWILDCARDTEXT", "WILD_CARD_TEXT");

  private BPOWILDCARDTEXT() {
  }
}
