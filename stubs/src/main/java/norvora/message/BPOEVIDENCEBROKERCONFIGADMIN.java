// Stand-in for the host platform: the host's evidence broker configuration message catalogue.
package norvora.message;

import norvora.util.message.CatEntry;

public final class BPOEVIDENCEBROKERCONFIGADMIN {

  public static final CatEntry ERR_SHARINGADMINISTRATION_FV_SOURCE_EVIDENCE_TYPE = new CatEntry("norvora.message.BPOEVIDENCEBROKERCONFIGADMIN", "ERR_SHARINGADMINISTRATION_FV_SOURCE_EVIDENCE_TYPE");

  public static final CatEntry ERR_SHARINGADMINISTRATION_FV_TARGET_EVIDENCE_TYPE = new CatEntry("norvora.message.BPOEVIDENCEBROKERCONFIGADMIN", "ERR_SHARINGADMINISTRATION_FV_TARGET_EVIDENCE_TYPE");

  private BPOEVIDENCEBROKERCONFIGADMIN() {
  }
}
