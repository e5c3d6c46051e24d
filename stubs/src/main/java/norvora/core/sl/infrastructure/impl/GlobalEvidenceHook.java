// Stand-in for the host platform: the hooks run after evidence changes; the stand-in has none to run.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.struct.CaseKey;

public class GlobalEvidenceHook {

  public void postInsertEvidence(CaseKey caseKey, EIEvidenceKey key) {
  }

  public void postModifyEvidence(CaseKey caseKey, EIEvidenceKey key) {
  }

  public void postRemoveEvidence(CaseKey caseKey, EIEvidenceKey key) {
  }
}
