// Stand-in for the host platform: the host's evidence controller message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class BPOEVIDENCECONTROLLER {

  public static final CatEntry INF_PERIOD_NO_END_DATE = new CatEntry("norvora.message.BPOEVIDENCECONTROLLER", "INF_PERIOD_NO_END_DATE");

  public static final CatEntry INF_PERIOD = new CatEntry("norvora.message.BPOEVIDENCECONTROLLER", "INF_PERIOD");

  public static final CatEntry ERR_CONTROLLER_EFFECTIVE_DATE_AFTER_BUSINESS_END_DATE = new CatEntry("norvora.message.BPOEVIDENCECONTROLLER", "ERR_CONTROLLER_EFFECTIVE_DATE_AFTER_BUSINESS_END_DATE");

  public static final CatEntry ERR_EVIDENCE_TYPE_NOT_REGISTERED = new CatEntry("norvora.message.BPOEVIDENCECONTROLLER", "ERR_EVIDENCE_TYPE_NOT_REGISTERED");

  private BPOEVIDENCECONTROLLER() {
  }
}
