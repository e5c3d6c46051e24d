// Stand-in for the host platform: the call-outs around evidence changes; the stand-in has none to make.
package norvora.core.sl.infrastructure.impl;

import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorInsertDtls;
import norvora.core.sl.infrastructure.entity.struct.EvidenceDescriptorModifyDtls;
import norvora.core.sl.infrastructure.struct.ECWarningsDtlsList;
import norvora.core.sl.infrastructure.struct.EIEvidenceKey;
import norvora.core.sl.infrastructure.struct.EIEvidenceKeyList;

public class EvidenceCallOutHandler {

  public void preInsert(EvidenceDescriptorInsertDtls descriptor, EIEvidenceKeyList parentKeys,
    Object evidenceObject) {
  }

  public void preModify(EIEvidenceKey key, EvidenceDescriptorModifyDtls descriptor,
    Object evidenceObject, EIEvidenceKey parentKey) {
  }

  public void postInsert(EIEvidenceKey key, Object evidenceObject, ECWarningsDtlsList warnings) {
  }
}
