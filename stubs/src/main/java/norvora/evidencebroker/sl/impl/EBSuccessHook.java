// Stand-in for the host platform: the per case type hook run after evidence was shared.
package norvora.evidencebroker.sl.impl;

import java.util.List;
import norvora.core.sl.infrastructure.struct.EvidenceKey;
import norvora.util.exception.AppException;
import norvora.util.exception.InformationalException;

public interface EBSuccessHook {

  void postEBSuccess(long sourceCaseID, List<EvidenceKey> evidences, long callbackID)
    throws AppException, InformationalException;
}
