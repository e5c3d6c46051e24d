// Stand-in for the host platform: the host's evidence broker message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class BPOEVIDENCEBROKER {

  public static final CatEntry INF_LABEL_EFFECTIVE_FROM = new CatEntry("norvora.message.BPOEVIDENCEBROKER", "INF_LABEL_EFFECTIVE_FROM");

  private BPOEVIDENCEBROKER() {
  }
}
