// Stand-in for the host platform: the host's case event descriptions message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class BPOCASEEVENTS {

  public static final CatEntry EVIDENCE_ADDED = new CatEntry("norvora.message.BPOCASEEVENTS", "EVIDENCE_ADDED");

  public static final CatEntry EVIDENCE_MODIFIED = new CatEntry("norvora.message.BPOCASEEVENTS", "EVIDENCE_MODIFIED");

  public static final CatEntry EVIDENCE_CANCELLED = new CatEntry("norvora.message.BPOCASEEVENTS", "EVIDENCE_CANCELLED");

  private BPOCASEEVENTS() {
  }
}
