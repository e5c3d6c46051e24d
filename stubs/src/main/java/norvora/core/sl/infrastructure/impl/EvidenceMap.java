// Stand-in for the host platform: the evidence interface of each evidence type (the one generic implementation for all).
package norvora.core.sl.infrastructure.impl;

import norvora.codetable.CASEEVIDENCE;
import norvora.message.BPOEVIDENCECONTROLLER;
import norvora.util.exception.AppRuntimeException;
import norvora.util.type.CodeTable;

/** Only the evidence types of the code table CASEEVIDENCE are registered. */
public class EvidenceMap {

  public StandardEvidenceInterface getEvidenceType(String evidenceType) {
    if (CodeTable.getOneItem(CASEEVIDENCE.TABLENAME, evidenceType).isEmpty()) {
      throw new AppRuntimeException(BPOEVIDENCECONTROLLER.ERR_EVIDENCE_TYPE_NOT_REGISTERED)
        .arg(evidenceType);
    }
    return GenericEvidence.forType(evidenceType);
  }
}
