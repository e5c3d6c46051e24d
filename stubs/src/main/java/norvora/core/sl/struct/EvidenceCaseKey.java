// Stand-in for the host platform: an evidence record on a case.
package norvora.core.sl.struct;

import norvora.util.type.struct.Struct;

public class EvidenceCaseKey extends Struct {

  public CaseIDKey caseIDKey = new CaseIDKey();

  public EvidenceKey evidenceKey = new EvidenceKey();
}
